/*
 * On swipe-to-refresh, empties the DetailsFragment adapter and then asks that fragment to load its
 * content again.
 */
package app.category;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DetailsFragment fragment;

    public RefreshListener(DetailsFragment detailsFragment) {
        fragment = detailsFragment;
    }

    @Override
    public void onRefresh() {
        fragment.adapter.items = new ArrayList<>();
        fragment.adapter.notifyDataSetChanged();
        fragment.loadContent();
    }
}
