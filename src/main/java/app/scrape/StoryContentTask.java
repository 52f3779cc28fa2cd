/*
 * Fetches a page and keeps the inner HTML of the first span.content-data found inside the
 * div#container elements as a single STORY model. On the main thread, a non-empty list goes to
 * listener.onDataLoaded, and an empty one triggers onLoadFailed. Network and parse errors are
 * caught in the background, so the result is always a list, possibly empty.
 */
package app.scrape;

import android.os.AsyncTask;
import android.util.Log;

import app.utils.callback.CategoryListener;

import com.quatelio.comiccolor.model.CommonModel;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.List;

public final class StoryContentTask extends AsyncTask {
    public final String url;
    public final CategoryListener listener;

    public StoryContentTask(String url, CategoryListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Object... args) {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        try {
            // The fetch uses Jsoup.connect with its default settings; any network or HTTP error
            // jumps to the outer catch and leaves the list empty.
            Document document = Jsoup.connect(this.url).get();
            try {
                Elements container = document.select("div[id=container]");
                if (container.size() > 0) {
                    Log.d("HttpRequest", "container:" + container.size());
                    // only the first container holding content is used
                    for (Element item : container) {
                        Elements content = item.select("span[class=content-data]");
                        if (content.size() > 0) {
                            CommonModel commonModel = new CommonModel();
                            commonModel.type = CommonModel.STORY;
                            // html() keeps the markup, so content holds HTML to be rendered, not
                            // plain text.
                            String html = content.get(0).html();
                            commonModel.content = html;
                            commonModelList.add(commonModel);
                            Log.d("HttpRequest", "content:" + html);
                            break;
                        }
                    }
                } else {
                    Log.d("HttpRequest", "container null");
                }
            } catch (Exception e) {
                // the models found so far are returned
            }
        } catch (Exception e) {
            // an unreachable page yields an empty list
        }
        return commonModelList;
    }

    @Override
    public void onPostExecute(Object obj) {
        List<CommonModel> commonModels = (List<CommonModel>) obj;
        super.onPostExecute(commonModels);
        // A page with no container, or containers without the span, yields an empty list and is
        // reported through onLoadFailed, the same as a network error.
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
}
