/*
 * Removes one saved comic. The database delete runs in doInBackground. Then onPostExecute, back on
 * the main thread, drops the row at the stored position from the repository's adapter, but only
 * when no IOException was thrown.
 */
package app.category.storage;

import android.os.AsyncTask;

import app.scrape.StoryDatabase;

import com.quatelio.comiccolor.model.CommonModel;

import java.io.IOException;

/**
 * Deletes a saved comic from the database in the background, then drops its row from the list.
 */
public class StoryDeleteTask extends AsyncTask<String, Void, Boolean> {
    public final StoryRepository repository;
    public final CommonModel story;
    public final int position;

    public StoryDeleteTask(StoryRepository repository, CommonModel story, int position) {
        this.repository = repository;
        this.story = story;
        this.position = position;
    }

    @Override
    public Boolean doInBackground(String... strings) {
        try {
            new StoryDatabase(repository.context, "db.db", "db.db").deleteStory(story);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean deleted) {
        super.onPostExecute(deleted);
        // On failure the list is unchanged, so the row stays visible; the stack trace was printed
        // in doInBackground.
        if (deleted) {
            repository.adapter.items.remove(position);
            repository.adapter.notifyItemRemoved(position);
        }
    }
}
