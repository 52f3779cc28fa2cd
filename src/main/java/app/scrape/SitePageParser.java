package app.scrape;

import android.content.Context;
import android.util.Log;

import c.c.b.b.f.a.wt1;

import com.quatelio.comiccolor.model.CommonModel;

import g.a.h.h;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static parsers that turn a fetched page into CommonModel lists. Relative hrefs are made absolute
 * by prefixing the site host. Exceptions from absent elements propagate to UrlLoader, which
 * reports onFail.
 */
public class SitePageParser {
    /**
     * Reads story cards under the "page-content" id, then the "genre-content" and "items" divs.
     * Each child gives one CATEGORY model, and cards without a title or href are skipped.
     */
    public static List<CommonModel> parseCategories(Context context, g.a.h.f_2 pageElement) {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        wt1.K("page-content");
        ArrayList container = wt1.m(new g.a.j.d_2.p("page-content"), pageElement);
        h pageContent = null;
        if (container.size() > 0) {
            pageContent = (h) container.get(0);
        }

        h pageComic = pageContent.V("div[class=genre-content]").c();
        h storyItems = pageComic.V("div[class=items]").c();
        if (storyItems != null) {
            for (final h storyItem : storyItems.L()) {
                final String url = storyItem.d("href");
                h img = storyItem.P("img").c();
                String thumb = img.d("src");
                // The title text is trimmed before the blank check.
                final String name = storyItem.V("div[class=content-title]").c().W().trim();

                if (Utils.isBlank(name) || Utils.isBlank(url)) {
                    continue;
                }
                // href is appended directly to the host, so it must start with "/".
                String full_url = "https://mangatoon.mobi" + url;
                CommonModel commonModel = new CommonModel();
                commonModel.name = name;
                commonModel.thumbnail = thumb;
                commonModel.url = full_url;
                commonModel.type = CommonModel.CATEGORY;
                commonModelList.add(commonModel);
            }
        } else {
            Log.d("HttpRequest", "element null");
        }
        Log.d("HttpRequest", "return commonModelList:" + commonModelList.size());
        return commonModelList;
    }

    /**
     * Only the src of the first child of "detail_info" is used. The list holds one thumbnail-only
     * model, or is empty when src is blank.
     */
    public static List<CommonModel> parseDetail(Context context, g.a.h.f_2 pageElement) {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        h detailInfo = pageElement.V("div[class=detail_info]").c();
        List<h> summaryInfos = detailInfo.L();
        h thumbImage = summaryInfos.get(0);
        String thumb = thumbImage.d("src");
        if (!Utils.isBlank(thumb)) {
            CommonModel saveStory = new CommonModel();
            saveStory.thumbnail = thumb;
            commonModelList.add(saveStory);
        }

        return commonModelList;
    }

    public static List<CommonModel> parseSubMenu(Context context, g.a.h.f_2 pageElement) {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        h subMenu = pageElement.V("ul[class=sub-menu]").c();
        try {
            // Constructing the helper copies the bundled database if it is not there yet; the
            // instance is not kept.
            new StoryDatabase(context, "db.db", "db.db");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (final h subItem : subMenu.L()) {
            h elementA = subItem.P("a").c();
            String url = elementA.d("href");
            // Sub-menu links get a trailing "/", unlike those in the other parsers.
            String full_url = "https://khotruyentranh.com" + url + "/";
            final String name = subItem.W().trim();
            Log.d("HttpRequest", "name:" + name + " url:" + full_url);
        }
        return commonModelList;
    }

    /**
     * Builds one CHAPTER model per child of "episodes-wrap", in page order. Children without an
     * href or an "episode-title" text are skipped.
     */
    public static List<CommonModel> parseChapters(Context context, g.a.h.f_2 pageElement) {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        h listChapter = pageElement.V("div[class=episodes-wrap]").c();
        if (listChapter != null) {
            for (final h chapterItem : listChapter.L()) {
                final String url = chapterItem.d("href");
                final String name = chapterItem.V("div[class=episode-title]").c().W().trim();
                if (Utils.isBlank(name) || Utils.isBlank(url)) {
                    continue;
                }
                String full_url = "https://mangatoon.mobi" + url;
                Log.d("HttpRequest", "name:" + name + " url:" + full_url);
                CommonModel commonModel = new CommonModel();
                commonModel.type = CommonModel.CHAPTER;
                commonModel.name = name;
                commonModel.url = full_url;
                commonModelList.add(commonModel);
            }
        } else {
            Log.d("HttpRequest", "listChapter null");
        }
        return commonModelList;
    }

    /**
     * Each child of "pictures" that holds an img gives an ONLY_IMAGE model, with the image src as
     * its thumbnail. Children without an img, or with a blank src, are skipped.
     */
    public static List<CommonModel> parsePictures(Context context, g.a.h.f_2 pageElement) {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        h listChapter = pageElement.V("div[class=pictures]").c();
        for (h chapterItem : listChapter.L()) {
            if (chapterItem.P("img").c() != null) {
                String src = chapterItem.P("img").c().d("src");
                if (Utils.isBlank(src)) {
                    continue;
                }
                CommonModel commonModel = new CommonModel();
                commonModel.thumbnail = src;
                commonModel.type = CommonModel.ONLY_IMAGE;
                commonModelList.add(commonModel);
            }
        }
        return commonModelList;
    }

    /**
     * Each child of "gsc-expansionArea" becomes a CATEGORY model, built from its first link's href
     * and title and its first img src.
     */
    public static List<CommonModel> parseSearchResults(Context context, g.a.h.f_2 pageElement) {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        h listResults = pageElement.V("div[class=gsc-expansionArea]").c();
        if (listResults != null) {
            for (final h searchItem : listResults.L()) {
                h elementA = searchItem.P("a").c();
                final String url = "https://khotruyentranh.com" + elementA.d("href");
                String thumbnail = searchItem.P("img").c().d("src");
                String name = searchItem.P("a").c().d("title");
                Log.d("HttpRequest", "name:" + name + " url:" + url);
                Log.d("HttpRequest", "thumbnail:" + thumbnail);
                if (Utils.isBlank(name) || Utils.isBlank(url)) {
                    continue;
                }
                CommonModel commonModel = new CommonModel();
                commonModel.name = name;
                commonModel.thumbnail = thumbnail;
                commonModel.url = url;
                commonModel.type = CommonModel.CATEGORY;
                commonModelList.add(commonModel);
            }
        } else {
            Log.d("HttpRequest", "element null");
        }
        Log.d("HttpRequest", "return commonModelList:" + commonModelList.size());
        return commonModelList;
    }
}
