/*
 * Binds the saved-comics layout, whose only content is the included result list.
 */
package app.databinding;

import android.view.View;

import com.quatelio.comiccolor.R;

/**
 * Binding of result_fragment.xml: the saved list.
 */
public class ResultFragmentBinding extends LayoutBinding {
    public final ResultContentBinding content;

    public ResultFragmentBinding(View root) {
        super(root);
        content = new ResultContentBinding(root.findViewById(R.id.content));
    }
}
