/*
 * Handles a chapter's loaded image list for a DetailsFragment. The navigation bar is shown again
 * whether the load worked or failed, and the images are appended with ad items placed between
 * them.
 */
package app.category;

import android.view.View;

import app.utils.callback.CategoryListener;
import app.scrape.Utils;

import com.quatelio.comiccolor.MyApp;
import com.quatelio.comiccolor.model.CommonModel;

import java.util.List;
import java.util.Random;

public class ImagesCallback implements CategoryListener {
    public final DetailsFragment fragment;

    public ImagesCallback(DetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(List<CommonModel> list) {
        // All UI work is skipped once the fragment is detached.
        if (fragment.getActivity() == null) return;

        fragment.binding.layoutNavigation.setVisibility(View.VISIBLE);
        fragment.binding.layoutList.progressBar.setVisibility(View.GONE);
        DetailsFragment.stopRefreshing(fragment);
        int count = 0;
        for (CommonModel model : list) {
            // An ad slot goes before every second image
            if (count % 2 == 0) {
                // The kind of slot depends on count. Before images 0, 4 and 8 a placeholder from
                // createAdsModel goes in. Before images 2, 6 and 10 a random cached native ad from
                // MyApp goes in when any are loaded, and a placeholder otherwise.
                if (count != 0 && count % 4 != 0 && (fragment.getActivity().getApplicationContext()) instanceof MyApp && ((MyApp) fragment.getActivity().getApplicationContext()).nativeAds.size() > 0) {
                    fragment.adapter.addItem(Utils.createAdModel(fragment.getActivity(), ((MyApp) fragment.getActivity().getApplicationContext()).nativeAds.get(new Random().nextInt(((MyApp) fragment.getActivity().getApplicationContext()).nativeAds.size()))));
                } else {
                    fragment.adapter.addItem(Utils.createAdsModel());
                }
            }
            fragment.adapter.addItem(model);
            count++;
        }
    }

    @Override
    public void onLoadFailed() {
        if (fragment.getActivity() == null) return;

        fragment.binding.layoutNavigation.setVisibility(View.VISIBLE);
        DetailsFragment.stopRefreshing(fragment);
        fragment.binding.layoutList.progressBar.setVisibility(View.GONE);
        fragment.binding.layoutList.errorView.setVisibility(View.VISIBLE);
    }
}
