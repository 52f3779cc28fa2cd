/*
 * Bottom sheet that shows a story's title at once, then fetches its content with a
 * StoryContentTask. The task's results go to a StoryLoadListener that holds this dialog. The view
 * fields are public so that listener can fill contentView and hide progressBar.
 */
package story.details;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.scrape.StoryContentTask;
import app.scrape.Utils;
import app.utils.callback.CategoryListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quatelio.comiccolor.R;
import com.quatelio.comiccolor.model.CommonModel;

public class StoryDetailsDialog extends BottomSheetDialog {
    public CommonModel story;
    public Context context;
    public TextView titleView;
    public TextView contentView;
    public ProgressBar progressBar;
    public LinearLayout adContainer;

    public StoryDetailsDialog(Context context, CommonModel story) {
        super(context);
        this.context = context;
        this.story = story;
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.story_details_dialog);

        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        progressBar = findViewById(R.id.progressBar);
        titleView.setText(this.story.name);

        String url = story.url;
        CategoryListener listener = new StoryLoadListener(this);
        Log.d("HttpRequest", "url:" + url);
        // The fetch starts before adContainer is assigned, but the listener only uses contentView,
        // progressBar and context, and those are already set.
        new StoryContentTask(url, listener).execute();

        adContainer = findViewById(R.id.ads);
        adContainer.addView(Utils.createAdView(context));
    }
}
