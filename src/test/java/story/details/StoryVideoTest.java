/*
 * Taps story and video rows from SearchActivity against pages served locally by PageServer. A
 * story row must open StoryDetailsDialog with the page's title and text. A video row must start
 * VideoPlayerActivity on the page's first non-empty source. Each helper builds and clicks a row
 * through ItemAdapter, then polls the main looper while the progress bar shows, because the page
 * arrives asynchronously. Pages without the expected content must end in an error toast with
 * nothing shown.
 */
package story.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.category.ItemAdapter;

import com.quatelio.comiccolor.SearchActivity;
import com.quatelio.comiccolor.VideoPlayerActivity;
import com.quatelio.comiccolor.model.CommonModel;

import host.PageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StoryVideoTest {
    /**
     * JUnit deletes this folder after each test; only the failure test writes pages into it.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    PageServer pages;
    SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, and pages.address() reports it, so the tests never depend on a
        // fixed one.
        pages = new PageServer("stubs/pages", 0);
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        pages.stop();
    }

    /** Taps a row for the model, as any list shows it. */
    void tap(int type, String name, String url) {
        ItemAdapter adapter = new ItemAdapter(activity, new ArrayList<>(), m -> {}, false);
        CommonModel model = new CommonModel();
        model.type = type;
        model.name = name;
        model.url = url;
        adapter.items.add(model);
        // Creating and then binding the holder as a RecyclerView would sets up the adapter's click
        // handling, which performClick then runs.
        ItemAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), type);
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
    }

    static void waitGone(ProgressBar progress) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 seconds in all. Main-looper tasks run between sleeps
        // so results posted back from the load take effect, and the loop stops early once the bar
        // is hidden.
        for (int i = 0; i < 250 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    StoryDetailsDialog story(String url) throws InterruptedException {
        tap(CommonModel.STORY, "A Short Story", url);
        StoryDetailsDialog dialog = (StoryDetailsDialog) ShadowDialog.getLatestDialog();
        waitGone(dialog.progressBar);
        return dialog;
    }

    VideoPlayerActivity video(String url) throws InterruptedException {
        tap(CommonModel.VIDEO, "A Short Video", url);
        // Robolectric only records the started intent, so the player is built from it by hand to
        // receive what the tap passed.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // Stops when the bar hides, as on failure, or when a video URI is set, as on success,
        // where the bar stays visible until the video is prepared.
        for (int i = 0; i < 250 && player.progressBar.getVisibility() == View.VISIBLE
                && shadowOf(player.videoView).getVideoURIString() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return player;
    }

    @Test
    public void storyDialogShowsPageText() throws Exception {
        StoryDetailsDialog dialog = story(pages.address() + "/story/1");
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.progressBar.getVisibility());
        assertEquals("A Short Story", dialog.titleView.getText().toString());
        assertTrue(dialog.contentView.getText().toString().startsWith("Once upon a time, a small robot learned"));
    }

    @Test
    public void playerPlaysFirstNonEmptySource() throws Exception {
        VideoPlayerActivity player = video(pages.address() + "/video/1");
        assertEquals("A Short Video", player.titleView.getText().toString());
        ShadowVideoView shadow = shadowOf(player.videoView);
        // The URI comes from the sample page's HTML, which names port 18089, not from the port
        // this server was given.
        assertEquals("http://127.0.0.1:18089/media/short.mp4", shadow.getVideoURIString());
        assertEquals(View.VISIBLE, player.progressBar.getVisibility());

        // The shadow never prepares media itself, so the prepared callback is fired by hand with
        // null for the MediaPlayer.
        shadow.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.progressBar.getVisibility());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        player.mediaController.setMediaPlayer(player.videoView); // VideoView attaches it on opening; the shadow does not open
        shadow.getOnCompletionListener().onCompletion(null);
        assertTrue(player.mediaController.isShowing());
    }

    @Test
    public void missingContainerOrSourceEndsInFailure() throws Exception {
        // bare.html holds only a paragraph. nosrc.html has a video whose sources have an empty or
        // missing src, plus a div with id container. The loop below expects both screens to fail
        // on each page.
        Files.write(new File(dir.getRoot(), "bare.html").toPath(), "<p>nothing</p>".getBytes());
        Files.write(new File(dir.getRoot(), "nosrc.html").toPath(),
                "<div class='viewVideoPlay'><video><source src=''><source type='video/mp4'></video></div><div id='container'>text</div>".getBytes());
        // A second server rooted at the temporary folder, so /bare serves bare.html.
        PageServer bad = new PageServer(dir.getRoot().getPath(), 0);
        try {
            for (String page : new String[]{"/bare", "/nosrc"}) {
                // Cleared before each tap so the toast checked is the one this tap raised.
                ShadowToast.reset();
                StoryDetailsDialog dialog = story(bad.address() + page);
                assertEquals(View.GONE, dialog.progressBar.getVisibility());
                assertEquals("Lỗi! Vui lòng thử lại sau", ShadowToast.getTextOfLatestToast());
                assertEquals("", dialog.contentView.getText().toString());

                ShadowToast.reset();
                VideoPlayerActivity player = video(bad.address() + page);
                assertEquals(View.GONE, player.progressBar.getVisibility());
                assertEquals("Lỗi! Vui lòng thử lại sau", ShadowToast.getTextOfLatestToast());
                assertEquals(null, shadowOf(player.videoView).getVideoURIString());
            }
        } finally {
            // Stopped in finally so a failed assertion does not leave this server running.
            bad.stop();
        }
    }
}
