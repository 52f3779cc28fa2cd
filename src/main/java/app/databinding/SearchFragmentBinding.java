/*
 * Binds the search layout: the query field, the search button, and the included result list, found
 * once by id. The list shares ResultContentBinding with the saved screen.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quatelio.comiccolor.R;

/**
 * Binding of search_fragment.xml: the query box and its results.
 */
public class SearchFragmentBinding extends LayoutBinding {
    public final EditText edtSearch;
    public final Button btnSearch;
    public final ResultContentBinding content;

    public SearchFragmentBinding(View root) {
        super(root);
        edtSearch = root.findViewById(R.id.edtSearch);
        btnSearch = root.findViewById(R.id.btnSearch);
        content = new ResultContentBinding(root.findViewById(R.id.content));
    }
}
