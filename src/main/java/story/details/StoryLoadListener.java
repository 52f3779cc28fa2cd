/*
 * Callback for StoryDetailsDialog's content fetch. It renders the first result as HTML or shows an
 * error toast, and hides the progress bar either way.
 */
package story.details;

import android.view.View;

import app.scrape.Utils;
import app.utils.callback.CategoryListener;

import com.quatelio.comiccolor.model.CommonModel;

import java.util.List;

public class StoryLoadListener implements CategoryListener {
    public final StoryDetailsDialog dialog;

    public StoryLoadListener(StoryDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDataLoaded(List<CommonModel> list) {
        // The list must hold at least one model, because only the first one is read.
        CommonModel storyModel = list.get(0);
        Utils.setHtmlText(dialog.contentView, storyModel.content);
        dialog.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed() {
        // On failure the content view keeps whatever it held, and only the toast and the hidden
        // spinner show the outcome.
        Utils.showToast(dialog.context, "Lỗi! Vui lòng thử lại sau");
        dialog.progressBar.setVisibility(View.GONE);
    }
}
