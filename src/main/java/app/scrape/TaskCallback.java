/*
 * Passes a Glide bitmap target into BitmapScaleTask as its result callback; it holds only that
 * target.
 */
package app.scrape;

import android.graphics.Bitmap;

import app.utils.callback.ResultCallback;

import com.bumptech.glide.request.target.SimpleTarget;

public class TaskCallback implements ResultCallback {
    public final SimpleTarget<Bitmap> target;

    public TaskCallback(SimpleTarget<Bitmap> target) {
        this.target = target;
    }
}
