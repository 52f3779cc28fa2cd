/*
 * Bundles what a confirmed delete needs: the repository with its context and list adapter, the
 * saved comic, and its adapter position captured at the long press.
 */
package app.category.storage;

import com.quatelio.comiccolor.model.CommonModel;

import story.details.confirm.ConfirmCallback;

/**
 * The saved comic a confirmed delete removes, and its position in the saved list.
 */
public class CachedStoryArgs implements ConfirmCallback {
    public final StoryRepository repository;
    public final CommonModel story;
    public final int position;

    public CachedStoryArgs(StoryRepository repository, CommonModel story, int position) {
        this.repository = repository;
        this.story = story;
        this.position = position;
    }
}
