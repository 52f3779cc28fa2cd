/*
 * Deletes the app's cache directory on a background thread and logs once the task finishes on the
 * main thread; a failed deletion is printed and the task still completes with a null result.
 */
package app.scrape;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public final class CacheClearTask extends AsyncTask {
    public final Context context;

    public CacheClearTask(Context context) {
        this.context = context;
    }

    @Override
    public Object doInBackground(Object... args) {
        try {
            // Any exception from the recursive delete is caught, so whatever was already removed
            // stays removed and the rest is left in place.
            Utils.deleteRecursively(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        Log.d("Utils", "onPostExecute");
    }
}
