/*
 * Fetches a page and parses it off the main thread, with the type choosing the parser. Type 1 is
 * the sub-menu, 2 categories, 3 chapters, 4 pictures, 5 detail and 6 search results. On the main
 * thread, a non-empty list goes to listener.onDataLoaded. A failed fetch, a parser exception, an
 * unknown type or an empty result all call onLoadFailed.
 */
package app.scrape;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.utils.callback.CategoryListener;

import com.quatelio.comiccolor.model.CommonModel;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.net.URL;
import java.util.List;

public class UrlLoader {
    public static void load(Context context, final String url, final int type, final CategoryListener listener) {
        // A blank url returns before any task starts, so the listener hears neither success nor
        // failure.
        if (Utils.isBlank(url)) {
            Log.d("HttpRequest", "url null");
            return;
        }
        Log.d("HttpRequest", "parse url:" + url);
        final AsyncTask<String, Void, List<CommonModel>> task = new AsyncTask<String, Void, List<CommonModel>>() {

            @Override
            protected List<CommonModel> doInBackground(String... strings) {
                Document document = null;
                try {
                    if (type == 6) {
                        // Search pages (type 6) use Jsoup.parse with a 30000 ms timeout; every
                        // other type uses Jsoup.connect with its default settings.
                        document = Jsoup.parse(new URL(url), 30000);
                    } else {
                        document = Jsoup.connect(url).get();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                // the type selects the parser for the page
                try {
                    if (type == 1) {
                        return SitePageParser.parseSubMenu(context, document);
                    } else if (type == 2) {
                        return SitePageParser.parseCategories(context, document);
                    } else if(type == 6) {
                        return SitePageParser.parseSearchResults(context, document);
                    } else if (type == 3) {
                        return SitePageParser.parseChapters(context, document);
                    } else if (type == 4) {
                        return SitePageParser.parsePictures(context, document);
                    } else if (type == 5) {
                        return SitePageParser.parseDetail(context, document);
                    }
                    // A type outside 1–6 returns null, which onPostExecute reports as a failed
                    // load.
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<CommonModel> commonModels) {
                super.onPostExecute(commonModels);
                if (commonModels != null && commonModels.size() > 0) {
                    if (listener != null) {
                        listener.onDataLoaded(commonModels);
                    }
                    Log.d("HttpRequest", "onSuccess");
                } else {
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                    Log.d("HttpRequest", "onFail");
                }
            }
        };
        // THREAD_POOL_EXECUTOR lets several loads run at once instead of queuing them on
        // AsyncTask's default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
