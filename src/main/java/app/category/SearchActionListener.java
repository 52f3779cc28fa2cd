/*
 * Turns the keyboard's Go action in a text field into a chapter jump in DetailsFragment. It
 * returns true only for IME_ACTION_GO, so other actions keep their default handling.
 */
package app.category;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class SearchActionListener implements TextView.OnEditorActionListener {
    public final DetailsFragment fragment;

    public SearchActionListener(DetailsFragment detailsFragment) {
        fragment = detailsFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            fragment.jumpToChapter();
            return true;
        }
        return false;
    }
}
