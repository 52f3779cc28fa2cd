/*
 * Binds the list layout shared by the saved and search screens: a pull-to-refresh container, the
 * RecyclerView, a spinner, and an empty-state text. ResultFragmentBinding and
 * SearchFragmentBinding each build one from their include's root.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatelio.comiccolor.R;

/**
 * Binding of result_content.xml, included as the saved and search lists.
 */
public class ResultContentBinding extends LayoutBinding {
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final ProgressBar progress;
    public final TextView emptyView;

    public ResultContentBinding(View root) {
        super(root);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        recyclerView = root.findViewById(R.id.recyclerView);
        progress = root.findViewById(R.id.progress);
        emptyView = root.findViewById(R.id.emptyView);
    }
}
