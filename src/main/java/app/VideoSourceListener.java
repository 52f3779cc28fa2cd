/*
 * Receives the result of looking up a video's source. On success the activity's VideoView gets the
 * stream address. On failure the user sees an error toast and the spinner is hidden.
 */
package app;

import android.net.Uri;
import android.view.View;

import app.scrape.Utils;
import app.utils.callback.CategoryListener;

import com.quatelio.comiccolor.VideoPlayerActivity;
import com.quatelio.comiccolor.model.CommonModel;

import java.util.List;

/**
 * Plays the source VideoSourceTask found; without one, tells the user and stops the spinner.
 */
public class VideoSourceListener implements CategoryListener {
    public final VideoPlayerActivity activity;

    public VideoSourceListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(List<CommonModel> list) {
        // Only the first model's urlVideo is used, and the spinner is left showing here; setting
        // the URI makes the VideoView open the video.
        activity.videoView.setVideoURI(Uri.parse(list.get(0).urlVideo));
    }

    @Override
    public void onLoadFailed() {
        Utils.showToast(activity.context, "Lỗi! Vui lòng thử lại sau");
        activity.progressBar.setVisibility(View.GONE);
    }
}
