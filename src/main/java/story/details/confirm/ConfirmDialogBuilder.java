/*
 * Builds a two-button alert. The positive button deletes a cached story by starting a
 * StoryDeleteTask with the repository, story and list position taken from the given callback. The
 * negative button only dismisses.
 */
package story.details.confirm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.category.storage.CachedStoryArgs;
import app.category.storage.StoryDeleteTask;
import app.category.storage.StoryRepository;

import com.quatelio.comiccolor.model.CommonModel;

public class ConfirmDialogBuilder extends AlertDialog.Builder {
    public ConfirmDialogBuilder(Context context , String title, String message, String posText, String negText, ConfirmCallback args) {
        super(context);
        setTitle(title);
        setMessage(message);
        setPositiveButton(posText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback must actually be a CachedStoryArgs; any other ConfirmCallback fails
                // this cast when the button is pressed, not when the dialog is built.
                CachedStoryArgs delArgs = (CachedStoryArgs) args;
                StoryRepository repository = delArgs.repository;
                CommonModel story = delArgs.story;
                int position = delArgs.position;
                // A null story skips the delete, and the dialog still closes as usual for an
                // AlertDialog button.
                if (story != null) {
                    new StoryDeleteTask(repository, story, position).execute();
                }
            }
        });

        // An empty handler still gives a button that closes the dialog.
        setNegativeButton(negText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }
}
