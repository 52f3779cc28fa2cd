/*
 * Handles the result of loading a category's episodes for a DetailsFragment. On success it hides
 * the progress bar, ends refreshing and appends each episode to the adapter. On failure it shows
 * the error view instead.
 */
package app.category;

import android.view.View;

import app.utils.callback.CategoryListener;

import com.quatelio.comiccolor.model.CommonModel;

import java.util.List;

public class EpisodesCallback implements CategoryListener {
    public final DetailsFragment fragment;

    public EpisodesCallback(DetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(List<CommonModel> list) {
        // All UI work is skipped once the fragment is detached.
        if (fragment.getActivity() == null) return;

        fragment.binding.layoutList.progressBar.setVisibility(View.GONE);
        DetailsFragment.stopRefreshing(fragment);
        for (CommonModel model : list) {
            fragment.adapter.addItem(model);
        }
    }

    @Override
    public void onLoadFailed() {
        if (fragment.getActivity() == null) return;

        DetailsFragment.stopRefreshing(fragment);
        fragment.binding.layoutList.progressBar.setVisibility(View.GONE);
        fragment.binding.layoutList.errorView.setVisibility(View.VISIBLE);
    }
}
