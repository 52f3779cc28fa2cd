/*
 * Keeps the video controls on screen once the MediaPlayer reports the end of playback, through the
 * activity's mediaController.
 */
package app;

import android.media.MediaPlayer;

import com.quatelio.comiccolor.VideoPlayerActivity;

/**
 * When the video ends, its controls stay shown so that it can be played again.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlayerActivity activity;

    public VideoCompletionListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // A timeout of 0 keeps the controls shown until something hides them.
        activity.mediaController.show(0);
    }
}
