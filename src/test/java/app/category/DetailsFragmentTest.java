/*
 * Exercises the comic and chapter detail screen under Robolectric, against pages served from a
 * local folder. Before each activity starts, the server's address is written into the
 * "mangatoonHost" preference. Each test launches DetailsActivity with a CommonModel extra, takes
 * the first fragment from its fragment manager, and polls with waitFor until the loaded results
 * reach the view. Saving is checked both through the saved-list screen and directly through
 * StoryDatabase. SavedListTest reuses the static helpers here through a static import.
 */
package app.category;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.scrape.StoryDatabase;

import com.quatelio.comiccolor.DetailsActivity;
import com.quatelio.comiccolor.SavedActivity;
import com.quatelio.comiccolor.model.CommonModel;

import host.PageServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsFragmentTest {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    PageServer pages;

    @Before
    public void servePages() throws Exception {
        pages = serve("stubs/pages");
    }

    /**
     * Starts a server rooted at the given folder and stores its address under "mangatoonHost" in
     * the private "ComicStory" preferences. commit() writes synchronously, so the activity started
     * next reads this host and not an older one.
     */
    static PageServer serve(String root) throws Exception {
        PageServer p = new PageServer(root, 0);
        app().getSharedPreferences("ComicStory", 0).edit().putString("mangatoonHost", p.address()).commit();
        return p;
    }

    @After
    public void stop() {
        pages.stop();
    }

    /**
     * Polls up to 400 times with 20 ms sleeps, about 8 seconds. After each sleep it idles the
     * paused main looper so that work posted back to it gets delivered. The final assert fails the
     * test if the condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Opens a fresh StoryDatabase on every call, so the count reflects whatever the screens have
     * written by then.
     */
    static int saved() throws Exception {
        return new StoryDatabase(app(), "db.db", "db.db").getSavedStories().size();
    }

    /**
     * setup() drives create, start, resume and visible, so the fragment exists and its first load
     * has begun when this returns.
     */
    static DetailsActivity start(Intent intent) {
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    static Intent open(CommonModel m) {
        return new Intent(app(), DetailsActivity.class).putExtra(CommonModel.KEY, m);
    }

    /**
     * Builds a CATEGORY model, which the screen lists chapters for; the name is what the title and
     * the chapter-name prefixes are checked against.
     */
    static Intent comic(String url) {
        CommonModel m = new CommonModel();
        m.type = CommonModel.CATEGORY;
        m.name = "The Red Comic";
        m.url = url;
        m.className = "MainActivity";
        return open(m);
    }

    /**
     * Assumes the detail fragment is the first one in the manager.
     */
    static DetailsFragment fragment(DetailsActivity a) {
        return (DetailsFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void comicListsChaptersAndSavesThenUnsaves() throws Exception {
        DetailsActivity a = start(comic(pages.address() + "/detail/1"));
        DetailsFragment f = fragment(a);
        // The served page for comic 1 yields five chapters, each named with the comic name as
        // prefix and given a URL made absolute against the server address, such as "/chapter/1-5"
        // for the fifth.
        waitFor(() -> f.adapter.getItemCount() == 5);
        assertEquals("The Red Comic", f.binding.tvTitle.getText().toString());
        assertEquals("The Red Comic - Chapter 1", f.adapter.items.get(0).name);
        assertEquals(pages.address() + "/chapter/1-5", f.adapter.items.get(4).url);
        assertEquals(View.GONE, f.binding.layoutList.progressBar.getVisibility());
        // Once loading has finished, the progress bar is hidden and exactly one view sits in the
        // ad container.
        assertEquals(1, f.binding.adContainer.getChildCount());

        assertEquals("Save", f.binding.tvSave.getText().toString());
        // Save toggles on the click itself: the label reads "Unsave" with no waiting.
        f.binding.tvSave.performClick();
        assertEquals("Unsave", f.binding.tvSave.getText().toString());
        // The saved list puts an ad row at index 0, so the single saved comic sits at index 1 and
        // the count is 2.
        ResultFragment list = SavedListTest.list(Robolectric.buildActivity(SavedActivity.class).setup().get());
        waitFor(() -> list.itemAdapter.getItemCount() == 2);
        assertEquals(f.model.url, list.itemAdapter.items.get(1).url);
        f.binding.tvSave.performClick();
        assertEquals("Save", f.binding.tvSave.getText().toString());
        // Unsaving removes the database row, yet the activity stays open on this path, unlike the
        // comic opened from the saved list in SavedListTest.
        assertEquals(0, saved());
        assertFalse(a.isFinishing());
    }

    @Test
    public void chapterListsPicturesAndNextOpensNextChapter() throws Exception {
        DetailsActivity parent = start(comic(pages.address() + "/detail/1"));
        DetailsFragment pf = fragment(parent);
        // Waits for the first row's view holder to be bound, not only for the adapter count,
        // because the click needs a real item view.
        waitFor(() -> pf.binding.layoutList.recyclerView.findViewHolderForAdapterPosition(0) != null);
        pf.binding.layoutList.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The chapter was started for a result. Its intent is kept both to start the child and to
        // match the result delivered back to the parent.
        Intent first = shadowOf(parent).getNextStartedActivityForResult().intent;

        DetailsActivity child = start(first);
        DetailsFragment cf = fragment(child);
        // A chapter gives five rows with ads at positions 0 and 3 and a picture at 1, so ads are
        // interleaved among the pictures.
        waitFor(() -> cf.adapter.getItemCount() == 5);
        assertEquals(CommonModel.ADS, cf.adapter.items.get(0).type);
        assertEquals(CommonModel.ONLY_IMAGE, cf.adapter.items.get(1).type);
        assertEquals(CommonModel.ADS, cf.adapter.items.get(3).type);
        // Chapter screens show navigation and hide Save. Previous is hidden because this chapter
        // is at position 0.
        assertEquals(View.VISIBLE, cf.binding.layoutNavigation.getVisibility());
        assertEquals(View.GONE, cf.binding.btnPrevious.getVisibility());
        assertEquals(View.VISIBLE, cf.binding.btnNext.getVisibility());
        assertEquals(View.GONE, cf.binding.tvSave.getVisibility());

        // Next finishes the child with a result instead of starting the next chapter itself; the
        // parent opens that chapter once it receives the result.
        cf.binding.btnNext.performClick();
        assertTrue(child.isFinishing());
        // Separately built activities do not exchange results on their own, so the child's code
        // and intent are passed to the parent by hand, keyed by the original request intent.
        shadowOf(parent).receiveResult(first, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        CommonModel next = (CommonModel) shadowOf(parent).getNextStartedActivityForResult().intent.getSerializableExtra(CommonModel.KEY);
        assertEquals(pages.address() + "/chapter/1-2", next.url);
        // position counts chapters from zero, so "/chapter/1-2" is at index 1 of the five.
        assertEquals(1, next.position);

        next.position = 4; // the last chapter hides Next
        // With five chapters, index 4 is the last. The buttons are checked right after start with
        // no waitFor, so their visibility follows from the position in the extra.
        DetailsFragment last = fragment(start(open(next)));
        assertEquals(View.GONE, last.binding.btnNext.getVisibility());
        assertEquals(View.VISIBLE, last.binding.btnPrevious.getVisibility());
    }

    @Test
    public void badChapterInputShowsToastAndNumberScrolls() throws Exception {
        DetailsFragment f = fragment(start(comic(pages.address() + "/detail/1")));
        waitFor(() -> f.adapter.getItemCount() == 5);
        f.binding.edtChapter.setText("abc");
        // Non-numeric text sent with the IME GO action produces a toast.
        f.binding.edtChapter.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("Please input chapter number", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A whole number smooth-scrolls the chapter list and shows no toast.
        f.binding.edtChapter.setText("2");
        f.binding.btnJump.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(f.binding.layoutList.recyclerView.getLayoutManager().isSmoothScrolling());
        // "1.5" also shows no toast; only the absence of a toast is checked here, not where the
        // list ends up.
        f.binding.edtChapter.setText("1.5");
        f.binding.btnJump.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadShowsErrorViewAndRefreshRecovers() throws Exception {
        // The empty temp folder serves nothing, so loading /detail/9 fails, the error view appears
        // and the spinner is hidden.
        File root = Files.createTempDirectory("pages").toFile();
        // The server from servePages is stopped and the field is replaced, so @After stops the new
        // server.
        pages.stop();
        pages = serve(root.getPath());
        DetailsFragment f = fragment(start(comic(pages.address() + "/detail/9")));
        waitFor(() -> f.binding.layoutList.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, f.binding.layoutList.progressBar.getVisibility());

        // Writing the page afterwards lets the same server answer the retry; the chapters for
        // /detail/9 come from detail/9/episodes.html.
        new File(root, "detail/9").mkdirs();
        Files.write(new File(root, "detail/9/episodes.html").toPath(),
                "<div class=\"episodes-wrap\"><a href=\"/c/1\"><div class=\"episode-title\">One</div></a></div>".getBytes());
        // SwipeRefreshLayout keeps its listener in the private field mListener with no getter, so
        // reflection fetches it and calls onRefresh as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(f.binding.layoutList.swipeRefreshLayout)).onRefresh();
        // One anchor inside episodes-wrap gives one chapter, and the successful reload hides the
        // error view again.
        waitFor(() -> f.adapter.getItemCount() == 1);
        assertEquals(View.GONE, f.binding.layoutList.errorView.getVisibility());
    }

    @Test
    public void databaseIsCopiedOnceAndRefreshedWhenVersionIsNot3() throws Exception {
        // After the first open, preferences hold version 3. A second instance counting the
        // inserted row shows that the same file is kept while the version stays 3.
        new StoryDatabase(app(), "db.db", "db.db").getWritableDatabase().execSQL("INSERT INTO saved_story(name,url,type) VALUES('A','u',1)");
        assertEquals(1, saved());
        assertEquals(3, app().getSharedPreferences("ComicStory", 0).getInt("version", 0));
        // Any version other than 3 makes the next open replace the database. The inserted row is
        // then gone, the categories start with "Home", and the version is set back to 3.
        app().getSharedPreferences("ComicStory", 0).edit().putInt("version", 2).commit();
        assertEquals(0, saved());
        assertEquals("Home", new StoryDatabase(app(), "db.db", "db.db").getAllCategories().get(0).name);
        assertEquals(3, app().getSharedPreferences("ComicStory", 0).getInt("version", 0));
    }
}
