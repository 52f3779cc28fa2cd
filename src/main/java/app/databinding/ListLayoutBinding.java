/*
 * Binds the list layout included in the details screen: a pull-to-refresh container, the
 * RecyclerView, a spinner and an error text, each found once by id.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatelio.comiccolor.R;

/**
 * Binding of layout_list.xml, included as a details screen's list.
 */
public class ListLayoutBinding extends LayoutBinding {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final TextView errorView;

    public ListLayoutBinding(View root) {
        // The view passed in is the include's root, so ids are searched only inside that subtree.
        super(root);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        progressBar = root.findViewById(R.id.progressBar);
        errorView = root.findViewById(R.id.errorView);
    }
}
