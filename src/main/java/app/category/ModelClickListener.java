/*
 * Listens for item taps from the category list. Both the constructor and onModelSelected ignore
 * their input.
 */
package app.category;

import app.utils.callback.ModelListener;

import com.quatelio.comiccolor.model.CommonModel;

public class ModelClickListener implements ModelListener {

    public ModelClickListener(CategoryFragment categoryFragment) {
    }

    @Override
    public void onModelSelected(CommonModel model) {

    }
}
