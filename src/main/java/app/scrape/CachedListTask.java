/*
 * Loads categories (mode 1) or saved stories (mode 2) from the local database in the background
 * and hands them to the list of the ResultFragment reached through the listener. Any other mode
 * returns a model whose list is null, which is handled as an empty result. On the main thread the
 * task stops the swipe refresh and hides the progress bar. It then adds the items with an ad entry
 * before every fourth one, or adds a single ad entry and shows the empty view when nothing came
 * back.
 */
package app.scrape;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.category.FragmentCallback;
import app.category.ResultFragment;

import app.utils.callback.ItemListener;

import com.quatelio.comiccolor.MyApp;
import com.quatelio.comiccolor.model.CommonModel;

import java.io.IOException;
import java.util.Random;

public final class CachedListTask extends AsyncTask {
    public final Context context;
    public final int mode;
    public final ItemListener listener;

    public CachedListTask(Context context, int mode, ItemListener listener) {
        this.context = context;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Object... args) {
        CommonModel commonModel = new CommonModel();
        try {
            // Opening StoryDatabase may copy the bundled database out of the assets first; if that
            // throws IOException, list stays null and the empty branch below runs.
            StoryDatabase db = new StoryDatabase(this.context, "db.db", "db.db");
            if(mode == 1) {
                commonModel.list = db.getAllCategories();
            }
            if(mode == 2) {
                commonModel.list = db.getSavedStories();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return commonModel;
    }

    @Override
    public void onPostExecute(Object object) {
        CommonModel commonModel = (CommonModel) object;
        super.onPostExecute(commonModel);
        if (this.context != null) {
            if (listener != null) {
                // The listener must be a FragmentCallback; any other ItemListener implementation
                // makes this cast throw ClassCastException.
                FragmentCallback fragmentCallback = (FragmentCallback) listener;
                ResultFragment resultFragment = fragmentCallback.resultFragment;
                // Nothing is added when resultFragment.getActivity() returns null.
                if (resultFragment.getActivity() != null) {
                    if (commonModel != null) {
                        FragmentActivity activity = resultFragment.getActivity();
                        if (activity != null) {
                            resultFragment.binding.content.swipeRefresh.setRefreshing(false);
                        }
                        resultFragment.binding.content.progress.setVisibility(View.GONE);

                        if (commonModel.list != null && commonModel.list.size() > 0) {

                            int index = 0;
                            for (CommonModel item : commonModel.list) {
                                // an ad entry precedes every fourth item
                                if (index % 4 == 0) {
                                    // At index 0, 8, 16 and so on the plain entry from
                                    // createAdsModel is added. At index 4, 12, 20 and so on, a
                                    // native ad is added when the application is MyApp and holds
                                    // at least one; otherwise the plain entry is used. For ten
                                    // items the order is: ad, items 0–3, native ad, items 4–7, ad,
                                    // items 8–9.
                                    if (index != 0 && index % 8 != 0
                                            && resultFragment.getActivity().getApplicationContext() instanceof MyApp
                                            && ((MyApp) resultFragment.getActivity().getApplicationContext()).nativeAds.size() > 0) {

                                        // The native ad is picked at random on each insertion, so
                                        // the same one can appear more than once in a list.
                                        resultFragment.itemAdapter.addItem(Utils.createAdModel(resultFragment.getActivity(), ((MyApp) resultFragment.getActivity().getApplicationContext()).nativeAds.get(new Random().nextInt(((MyApp) resultFragment.getActivity().getApplicationContext()).nativeAds.size()))));
                                    } else {
                                        resultFragment.itemAdapter.addItem(Utils.createAdsModel());
                                    }
                                }
                                resultFragment.itemAdapter.addItem(item);
                                index++;
                            }
                        } else {
                            // The placeholder ad entry is added even when the list is empty, so
                            // the adapter is never left with zero rows.
                            resultFragment.itemAdapter.addItem(Utils.createAdsModel());
                            resultFragment.binding.content.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
}
