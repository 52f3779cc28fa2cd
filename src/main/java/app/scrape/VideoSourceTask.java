/*
 * Fetches a page and looks for source elements in the first div.viewVideoPlay. The first one with
 * a non-empty src becomes a single VIDEO model carrying that src and its type attribute. On the
 * main thread the list goes to listener.onDataLoaded, or onLoadFailed is called when it is empty.
 * Network and parse errors are caught in the background, so the result is always a list.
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

public final class VideoSourceTask extends AsyncTask {
    public final String url;
    public final CategoryListener listener;

    public VideoSourceTask(String url, CategoryListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Object... args) {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        try {
            Document document = Jsoup.connect(this.url).get();
            try {
                // The class selector matches the attribute value exactly, so a div whose class
                // attribute holds more than viewVideoPlay is not found and the load fails.
                Elements container = document.select("div[class=viewVideoPlay]");
                if (container.size() > 0) {
                    Log.d("HttpRequest", "container:" + container.size());
                    // the first source with a non-empty src is taken
                    for (Element element : container.get(0).getElementsByTag("source")) {
                        CommonModel videoModel = new CommonModel();
                        String src = element.attr("src");
                        // jsoup returns an empty string for a missing attribute, so typeVideo can
                        // be empty while urlVideo is set.
                        String type = element.attr("type");

                        Log.d("HttpRequest", "src:" + src);
                        Log.d("HttpRequest", "type:" + type);
                        // Because attr never yields null here, the length test is what skips
                        // source tags without a src and moves on to the next one.
                        if (src != null && src.length() > 0) {
                            videoModel.type = CommonModel.VIDEO;
                            videoModel.urlVideo = src;
                            videoModel.typeVideo = type;
                            commonModelList.add(videoModel);
                            break;
                        }
                    }
                } else {
                    Log.d("HttpRequest", "container = null");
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
