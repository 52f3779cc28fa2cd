/*
 * Runs once the MediaPlayer has loaded the video: the activity's progress bar is hidden and the
 * VideoView starts.
 */
package app;

import android.media.MediaPlayer;
import android.view.View;

import com.quatelio.comiccolor.VideoPlayerActivity;

/**
 * Once the video is ready: the spinner goes and playback starts.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayerActivity activity;

    public VideoPreparedListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.progressBar.setVisibility(View.GONE);
        // Starting here waits until the media is prepared.
        activity.videoView.start();
    }
}
