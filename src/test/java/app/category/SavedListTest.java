/*
 * Covers the saved-comics screen: listing rows from StoryDatabase, deleting through a long-press
 * dialog, the empty state, listing categories, and unsaving from a comic opened out of the list.
 * Rows go straight into saved_story before the screen opens. The server, waitFor, start and
 * fragment helpers come from DetailsFragmentTest. ResultFragment keeps an ad row at position 0, so
 * saved comics start at position 1.
 */
package app.category;

import static app.category.DetailsFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.scrape.CachedListTask;
import app.scrape.StoryDatabase;

import com.quatelio.comiccolor.DetailsActivity;
import com.quatelio.comiccolor.MainActivity;
import com.quatelio.comiccolor.SavedActivity;
import com.quatelio.comiccolor.model.CommonModel;

import host.PageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SavedListTest {
    PageServer pages;

    @Before
    public void servePages() throws Exception {
        pages = serve("stubs/pages");
    }

    @After
    public void stop() {
        pages.stop();
    }

    /**
     * Inserts one row of type 1 per name, with URLs ending in /detail/1, /detail/2 and so on, in
     * argument order.
     */
    void save(String... names) throws Exception {
        StoryDatabase db = new StoryDatabase(app(), "db.db", "db.db");
        for (int i = 0; i < names.length; i++) {
            db.getWritableDatabase().execSQL("INSERT INTO saved_story(name,url,type) VALUES(?,?,1)",
                    new Object[]{names[i], pages.address() + "/detail/" + (i + 1)});
        }
    }

    /**
     * Also called from DetailsFragmentTest; assumes ResultFragment is the first fragment.
     */
    static ResultFragment list(SavedActivity a) {
        return (ResultFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Waits until the row is bound, because both click and long-press need its item view.
     */
    static View row(ResultFragment r, int position) throws Exception {
        waitFor(() -> r.binding.content.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return r.binding.content.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The long-press opens a dialog; the given DialogInterface button is clicked on the most
     * recent one.
     */
    static void answer(View row, int button) {
        row.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    @Test
    public void savedButtonListsSavedComicsAndDeleteRemovesOne() throws Exception {
        save("First", "Second");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CategoryFragment) main.homeFragment.pagerAdapter.fragments.get(0)).binding.btnSaved.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SavedActivity.class.getName(), intent.getComponent().getClassName());

        ResultFragment r = list(Robolectric.buildActivity(SavedActivity.class, intent).setup().get());
        // Two saved rows plus the ad at 0. "Second", inserted last, is listed first.
        waitFor(() -> r.itemAdapter.getItemCount() == 3);
        assertEquals(CommonModel.ADS, r.itemAdapter.items.get(0).type);
        assertEquals("Second", r.itemAdapter.items.get(1).name);
        assertEquals("First", r.itemAdapter.items.get(2).name);

        // Confirming on row 1 deletes "Second" from both the list and the database.
        answer(row(r, 1), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> r.itemAdapter.getItemCount() == 2);
        assertEquals("First", r.itemAdapter.items.get(1).name);
        assertEquals("First", new StoryDatabase(app(), "db.db", "db.db").getSavedStories().get(0).name);
        assertEquals(1, saved());
    }

    @Test
    public void emptyListShowsEmptyViewAndMode1ListsCategoriesHomeFirst() throws Exception {
        SavedActivity a = Robolectric.buildActivity(SavedActivity.class).setup().get();
        ResultFragment r = list(a);
        // With nothing saved, the empty view shows, the ad row remains so the count is 1, and the
        // progress view is hidden.
        waitFor(() -> r.binding.content.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(1, r.itemAdapter.getItemCount());
        assertEquals(View.GONE, r.binding.content.progress.getVisibility());

        // The list is cleared first, so the expected count covers only what the task adds.
        r.itemAdapter.items.clear();
        r.itemAdapter.notifyDataSetChanged();
        // CachedListTask with mode 1 delivers categories through the fragment callback. The result
        // is the ad row plus three categories, with "Home" first.
        new CachedListTask(a, 1, new FragmentCallback(r)).execute();
        waitFor(() -> r.itemAdapter.getItemCount() == 4);
        assertEquals("Home", r.itemAdapter.items.get(1).name);
        assertEquals("Action", r.itemAdapter.items.get(2).name);
        assertEquals("Romance", r.itemAdapter.items.get(3).name);
    }

    @Test
    public void cancelKeepsRowAndUnsaveFromComicClosesItAndDropsRow() throws Exception {
        save("Only");
        ActivityController<SavedActivity> c = Robolectric.buildActivity(SavedActivity.class).setup();
        ResultFragment r = list(c.get());
        // Cancel leaves the saved row in place.
        answer(row(r, 1), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, saved());

        row(r, 1).performClick();
        DetailsActivity details = start(shadowOf(c.get()).getNextStartedActivity());
        DetailsFragment f = fragment(details);
        assertEquals("Unsave", f.binding.tvSave.getText().toString());
        f.binding.tvSave.performClick();
        // Unsaving a comic opened from the saved list finishes the details activity.
        assertTrue(details.isFinishing());

        // A pause and resume makes the list reload, so the unsaved comic drops out and the empty
        // view shows.
        c.pause().resume();
        waitFor(() -> r.binding.content.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(1, r.itemAdapter.getItemCount());
        assertEquals(0, saved());
    }
}
