/*
 * Holds the category screen's views, each found once by id when the binding is built: the category
 * spinner, buttons to the saved and search screens, a status line, and the included list.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import app.databinding.LayoutBinding;

import com.quatelio.comiccolor.R;

/**
 * Binding of category_fragment.xml: the category spinner and its comics.
 */
public class CategoryBinding extends LayoutBinding {
    public final Spinner spinner;
    public final Button btnSaved;
    public final Button btnSearch;
    public final TextView tvStatus;
    public final CategoryContentBinding content;

    public CategoryBinding(View root) {
        super(root);
        spinner = root.findViewById(R.id.spinner);
        btnSaved = root.findViewById(R.id.btnSaved);
        btnSearch = root.findViewById(R.id.btnSearch);
        tvStatus = root.findViewById(R.id.tvStatus);
        // The included layout's root, found by the include's id, gets its own binding.
        content = new CategoryContentBinding(root.findViewById(R.id.content));
    }
}
