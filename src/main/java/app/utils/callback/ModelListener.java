/*
 * Callback given the model a user picked from a list.
 */
package app.utils.callback;

import com.quatelio.comiccolor.model.CommonModel;

public interface ModelListener {
    void onModelSelected(CommonModel model);
}
