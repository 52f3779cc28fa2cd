/*
 * Static parsers turn jsoup Documents from two site layouts into lists of CommonModel. Absolute
 * URLs are built by prefixing each href with a host read through siteHost. Categories, chapters
 * and pictures use the "mangatoonHost" setting; the sub-menu and search results use
 * "khotruyentranhHost". Entries with a blank name or href are skipped. Missing container elements
 * for categories, chapters and search results are only logged. The other parsers dereference their
 * element directly, and any exception they throw is caught by UrlLoader.load, which then reports a
 * failed load.
 */
package app.scrape;

import android.content.Context;
import android.util.Log;

import com.quatelio.comiccolor.model.CommonModel;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SitePageParser {
    /**
     * The sites' addresses are settings in "ComicStory", read where they are used, so that a run
     * can point them at other servers; defaultHost is the site's own address.
     */
    public static String siteHost(Context context, String key, String defaultHost) {
        // Because the preference is read on every call, a changed host takes effect on the next
        // parse without a restart; with no stored value, an href is appended to defaultHost as is.
        return context.getSharedPreferences("ComicStory", Context.MODE_PRIVATE).getString(key, defaultHost);
    }

    public static List<CommonModel> parseCategories(Context context, Document document) {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        // Only storyItems is null-checked; a page without page-content or the genre-content div
        // throws before the loop.
        Element pageContent = document.getElementById("page-content");

        // A selector such as div[class=genre-content] matches the whole class attribute exactly,
        // so an element carrying extra classes is not found.
        Element genreContent = pageContent.select("div[class=genre-content]").first();
        Element storyItems = genreContent.select("div[class=items]").first();
        if (storyItems != null) {
            for (final Element storyItem : storyItems.children()) {
                final String url = storyItem.attr("href");
                Element img = storyItem.getElementsByTag("img").first();
                String thumb = img.attr("src");
                // Each child must contain a content-title div; one child without it throws and
                // discards the entries already collected.
                final String name = storyItem.select("div[class=content-title]").first().text().trim();

                if (Utils.isBlank(name) || Utils.isBlank(url)) {
                    continue;
                }
                String fullUrl = siteHost(context, "mangatoonHost", "https://mangatoon.mobi") + url;
                CommonModel commonModel = new CommonModel();
                commonModel.name = name;
                commonModel.thumbnail = thumb;
                commonModel.url = fullUrl;
                commonModel.type = CommonModel.CATEGORY;
                commonModelList.add(commonModel);
            }
        } else {
            Log.d("HttpRequest", "element null");
        }
        Log.d("HttpRequest", "return commonModelList:" + commonModelList.size());
        return commonModelList;
    }

    public static List<CommonModel> parseDetail(Context context, Document document) {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        // Only the src of the first child of detail_info is read, so the result has at most one
        // model, with only its thumbnail set.
        Element detailInfo = document.select("div[class=detail_info]").first();
        List<Element> summaryInfos = detailInfo.children();
        Element thumbImage = summaryInfos.get(0);
        String thumb = thumbImage.attr("src");
        if (!Utils.isBlank(thumb)) {
            CommonModel commonModel = new CommonModel();
            commonModel.thumbnail = thumb;
            commonModelList.add(commonModel);
        }

        return commonModelList;
    }

    public static List<CommonModel> parseSubMenu(Context context, Document document) {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        Element subMenu = document.select("ul[class=sub-menu]").first();
        try {
            // The instance is discarded; the constructor runs only for its side effects, the
            // version check and the copying of the database file out of the assets.
            new StoryDatabase(context, "db.db", "db.db");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (final Element subItem : subMenu.children()) {
            Element elementA = subItem.getElementsByTag("a").first();
            String url = elementA.attr("href");
            // A trailing slash is appended, so an href "/abc" becomes host + "/abc/"; each li must
            // contain an anchor, or this line throws.
            String fullUrl = siteHost(context, "khotruyentranhHost", "https://khotruyentranh.com") + url + "/";
            // The name is the text of the whole li, including text from any nested elements.
            final String name = subItem.text().trim();
            if (Utils.isBlank(name) || Utils.isBlank(url)) {
                continue;
            }
            Log.d("HttpRequest", "name:" + name + " url:" + fullUrl);
            CommonModel commonModel = new CommonModel();
            commonModel.name = name;
            commonModel.url = fullUrl;
            commonModel.type = CommonModel.CATEGORY;
            commonModelList.add(commonModel);
        }
        return commonModelList;
    }

    public static List<CommonModel> parseChapters(Context context, Document document) {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        Element listChapter = document.select("div[class=episodes-wrap]").first();
        if (listChapter != null) {
            for (final Element chapterItem : listChapter.children()) {
                final String url = chapterItem.attr("href");
                final String name = chapterItem.select("div[class=episode-title]").first().text().trim();
                if (Utils.isBlank(name) || Utils.isBlank(url)) {
                    continue;
                }
                String fullUrl = siteHost(context, "mangatoonHost", "https://mangatoon.mobi") + url;
                Log.d("HttpRequest", "name:" + name + " url:" + fullUrl);
                CommonModel commonModel = new CommonModel();
                commonModel.type = CommonModel.CHAPTER;
                commonModel.name = name;
                commonModel.url = fullUrl;
                commonModelList.add(commonModel);
            }
        } else {
            Log.d("HttpRequest", "listChapter null");
        }
        return commonModelList;
    }

    public static List<CommonModel> parsePictures(Context context, Document document) {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        Element pictures = document.select("div[class=pictures]").first();
        // A page without the pictures div throws here, since the result of first() is not checked.
        for (Element pictureItem : pictures.children()) {
            // Children without an img are skipped; those with an img but a blank src are skipped
            // just below.
            if (pictureItem.getElementsByTag("img").first() != null) {
                String src = pictureItem.getElementsByTag("img").first().attr("src");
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

    public static List<CommonModel> parseSearchResults(Context context, Document document) {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        Element listResults = document.select("div[class=gsc-expansionArea]").first();
        if (listResults != null) {
            for (final Element searchItem : listResults.children()) {
                Element elementA = searchItem.getElementsByTag("a").first();
                // The host is prefixed before the blank check, so the check below tests the raw
                // href instead of this joined url.
                final String url = siteHost(context, "khotruyentranhHost", "https://khotruyentranh.com") + elementA.attr("href");
                String thumbnail = searchItem.getElementsByTag("img").first().attr("src");
                String name = searchItem.getElementsByTag("a").first().attr("title");
                Log.d("HttpRequest", "name:" + name + " url:" + url);
                Log.d("HttpRequest", "thumbnail:" + thumbnail);
                if (Utils.isBlank(name) || Utils.isBlank(elementA.attr("href"))) {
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
