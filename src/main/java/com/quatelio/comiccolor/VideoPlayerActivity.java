/*
 * Plays the video for a CommonModel passed in the launching intent. It sets up a VideoView with
 * media controls and with completion and prepared listeners, shows the title and an ad view, then
 * starts a VideoSourceTask on the model's url. Each listener is built with this activity, whose
 * views are kept in public fields.
 */
package com.quatelio.comiccolor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.VideoCompletionListener;
import app.VideoPreparedListener;
import app.VideoSourceListener;
import app.scrape.Utils;
import app.scrape.VideoSourceTask;
import app.utils.callback.CategoryListener;

import com.quatelio.comiccolor.model.CommonModel;

public class VideoPlayerActivity extends AppCompatActivity {
    public String tag = "VideoPlayerActivity";
    public Context context;
    public CommonModel story;
    public VideoView videoView;
    public MediaController mediaController;
    public ProgressBar progressBar;
    public TextView titleView;
    public LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_dialog);
        context = this;
        // Callers must put the model in the intent under CommonModel.KEY, because story is
        // dereferenced below without a null check.
        story = (CommonModel) getIntent().getSerializableExtra(CommonModel.KEY);
        progressBar = findViewById(R.id.progressBar);

        videoView = findViewById(R.id.videoView);
        mediaController = new MediaController(context);
        // Anchoring to the VideoView places the controller's bar over the video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.requestFocus();
        // The prepared listener is registered before any source is set; the address arrives later
        // through the task.
        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        titleView = findViewById(R.id.tvTitle);
        titleView.setText(story.name);

        // The ad view is added to R.id.ads before loading starts, so it appears alongside the
        // spinner.
        adContainer = findViewById(R.id.ads);
        adContainer.addView(Utils.createAdView(context));

        String url = story.url;
        CategoryListener listener = new VideoSourceListener(this);
        Log.d("HttpRequest", "url:"+ url);
        // The task is started last, after every view its listener could touch has been assigned.
        new VideoSourceTask(url, listener).execute();
    }
}
