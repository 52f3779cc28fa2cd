/*
 * Scales a bitmap to exactly width by height in doInBackground, off the main thread.
 */
package app.scrape;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.utils.callback.ResultCallback;

/**
 * Scales a loaded bitmap to the given size off the main thread.
 */
public class BitmapScaleTask extends AsyncTask<Void, Void, Bitmap> {
    public final Bitmap bitmap;
    public final int width;
    public final int height;
    public final ResultCallback callback;

    public BitmapScaleTask(Bitmap bitmap, int width, int height, ResultCallback callback) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public Bitmap doInBackground(Void... voids) {
        // Filtering is on, which smooths the scaled pixels. The aspect ratio is not kept, so
        // 100x50 scaled to 200x200 is stretched.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
