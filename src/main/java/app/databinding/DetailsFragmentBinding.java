/*
 * Finds the comic details screen's views once by id: a back control, the title, a save label, a
 * chapter jump box, the included list, previous and next buttons, and an ad container.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatelio.comiccolor.R;

/**
 * Binding of details_fragment.xml: a comic's chapters or a chapter's pictures.
 */
public class DetailsFragmentBinding extends LayoutBinding {
    /**
     * btnBack is typed as a plain View, so any view type in the layout can serve as the back
     * control.
     */
    public final View btnBack;
    public final TextView tvTitle;
    public final TextView tvSave;
    public final LinearLayout layoutSearch;
    public final EditText edtChapter;
    public final Button btnJump;
    public final ListLayoutBinding layoutList;
    public final LinearLayout layoutNavigation;
    public final Button btnPrevious;
    public final Button btnNext;
    public final LinearLayout adContainer;

    public DetailsFragmentBinding(View root) {
        super(root);
        btnBack = root.findViewById(R.id.btnBack);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvSave = root.findViewById(R.id.tvSave);
        layoutSearch = root.findViewById(R.id.layoutSearch);
        edtChapter = root.findViewById(R.id.edtChapter);
        btnJump = root.findViewById(R.id.btnJump);
        // The included list gets its own ListLayoutBinding from the include's root, which gives
        // access to its refresh layout, list, spinner and error text.
        layoutList = new ListLayoutBinding(root.findViewById(R.id.layoutList));
        layoutNavigation = root.findViewById(R.id.layoutNavigation);
        btnPrevious = root.findViewById(R.id.btnPrevious);
        btnNext = root.findViewById(R.id.btnNext);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
