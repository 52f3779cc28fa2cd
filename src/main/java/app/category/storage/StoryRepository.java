/*
 * Pairs the context used to open the saved-comic database with the adapter whose rows show it, so
 * a delete can update both.
 */
package app.category.storage;

import android.content.Context;

import app.category.ItemAdapter;

/**
 * Where saved comics live: the database reached through context, and the list that shows them.
 */
public class StoryRepository {
    public final Context context;
    public final ItemAdapter adapter;

    public StoryRepository(Context context, ItemAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }
}
