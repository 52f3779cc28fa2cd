/*
 * Binds the category list layout: the RecyclerView of rows, the text shown when a category has no
 * rows, and the loading spinner. CategoryBinding builds it from the included view.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.LayoutBinding;

import com.quatelio.comiccolor.R;

/**
 * Binding of category_content.xml, included as the category list.
 */
public class CategoryContentBinding extends LayoutBinding {
    public final RecyclerView recyclerView;
    public final TextView noDataView;
    public final ProgressBar loadingView;

    public CategoryContentBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recyclerView);
        noDataView = root.findViewById(R.id.noDataView);
        loadingView = root.findViewById(R.id.loadingView);
    }
}
