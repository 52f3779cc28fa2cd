/*
 * Callback reporting a loaded category list or a failed load.
 */
package app.utils.callback;

import com.quatelio.comiccolor.model.CommonModel;

import java.util.List;

public interface CategoryListener {
    void onDataLoaded(List<CommonModel> list);

    void onLoadFailed();
}
