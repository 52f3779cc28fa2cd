/*
 * Robolectric tests of the category tab. Each test writes JSON to a temp file, points the
 * firebase.database.file property at it, starts MainActivity, and polls until the first
 * CategoryFragment shows rows or its no-data text. The tests then check categories, row order with
 * ads, stored preferences, and what taps open.
 */
package app.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quatelio.comiccolor.DetailsActivity;
import com.quatelio.comiccolor.MainActivity;
import com.quatelio.comiccolor.SavedActivity;
import com.quatelio.comiccolor.SearchActivity;
import com.quatelio.comiccolor.VideoPlayerActivity;
import com.quatelio.comiccolor.model.CommonModel;

import host.PageServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import story.details.StoryDetailsDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {
    /**
     * Read when the test instance is built, so restore() can put it back or clear it.
     */
    private final String oldFile = System.getProperty("firebase.database.file");
    private PageServer pages;
    private MainActivity activity;

    @After
    public void restore() {
        // Clearing when it was unset keeps one test's temp file out of later tests.
        if (oldFile == null) System.clearProperty("firebase.database.file");
        else System.setProperty("firebase.database.file", oldFile);
        if (pages != null) pages.stop();
    }

    private CategoryFragment start(String json) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Set before buildActivity, so the activity that setup() starts reads this file.
        System.setProperty("firebase.database.file", file.getPath());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 0 of the home pager must be the CategoryFragment, or the cast fails.
        CategoryFragment fragment = (CategoryFragment) activity.homeFragment.pagerAdapter.fragments.get(0);
        waitForRows(fragment);
        return fragment;
    }

    private void waitForRows(CategoryFragment fragment) throws Exception {
        // At most 400 rounds of 20 ms, about 8 seconds, running posted main-thread work each
        // round. A timeout returns quietly and leaves the asserts to fail.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // An empty category ends the wait too, through the no-data text.
            if (fragment.adapter != null && (!fragment.adapter.items.isEmpty()
                    || fragment.binding.content.noDataView.getVisibility() == View.VISIBLE)) return;
            Thread.sleep(20);
        }
    }

    private static List<String> spinnerNames(Spinner spinner) {
        List<String> names = new ArrayList<>();
        // Spinner entries show CommonModel.toString, which is the name; with no adapter the list
        // is empty.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            names.add(spinner.getAdapter().getItem(i).toString());
        }
        return names;
    }

    private static String rows(CategoryFragment fragment) {
        StringBuilder rows = new StringBuilder();
        for (CommonModel row : fragment.adapter.items) {
            // Gives e.g. "ad H0 H1"; an empty list gives "".
            rows.append(row.type == CommonModel.ADS ? "ad" : row.name).append(' ');
        }
        return rows.toString().trim();
    }

    private void tapRow(CategoryFragment fragment, int position) {
        RecyclerView list = fragment.binding.content.recyclerView;
        // The list has no size in the test; measuring and laying it out at 1080x4000 creates the
        // row holders so a row can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sampleDataShowsCategoriesAndRowsAndTapsOpenThem() throws Exception {
        pages = new PageServer("stubs/pages", 0);
        String sample = new String(Files.readAllBytes(Paths.get("stubs/firebase/database.json")), StandardCharsets.UTF_8);
        // The sample JSON's fixed local host is swapped for this server's address, so row links
        // reach the stub pages.
        CategoryFragment fragment = start(sample.replace("http://127.0.0.1:18089", pages.address()));

        assertEquals("[Home, Adventure, Coming Soon]", spinnerNames(fragment.binding.spinner).toString());
        assertEquals("Sample data served from this machine", fragment.binding.tvStatus.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.tvStatus.getVisibility());
        // An ad row comes first, so positions 1, 2 and 3 below tap the comic, the story and the
        // video.
        assertEquals("ad The Red Comic A Short Story A Short Video", rows(fragment));
        SharedPreferences prefs = activity.getSharedPreferences("ComicStory", 0);
        assertEquals(19, prefs.getInt("versionUpdate", 0));
        assertTrue(prefs.contains("enableAds"));

        tapRow(fragment, 1);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        CommonModel comic = (CommonModel) details.getSerializableExtra(CommonModel.KEY);
        // The comic's url points at the local server, and className names the opening activity.
        assertEquals(pages.address() + "/detail/1", comic.url);
        assertEquals("MainActivity", comic.className);

        tapRow(fragment, 2);
        BottomSheetDialog dialog = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof StoryDetailsDialog && dialog.isShowing());
        assertEquals("A Short Story", ((StoryDetailsDialog) dialog).titleView.getText().toString());
        dialog.dismiss();

        tapRow(fragment, 3);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("A Short Video", ((CommonModel) video.getSerializableExtra(CommonModel.KEY)).name);

        fragment.binding.btnSaved.performClick();
        assertEquals(SavedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        fragment.binding.btnSearch.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds one bare "key":{...} category entry with its name and, when items is above 0, that
     * many comic entries.
     */
    private static String category(String key, String name, int items) {
        StringBuilder json = new StringBuilder("\"" + key + "\":{\"infos\":{\"id_sql\":\"1\",\"name\":\"" + name + "\"}");
        if (items > 0) {
            json.append(",\"list\":{");
            // Since 7 shares no factor with 9, 3 or 2, every age appears once; for 9 items the
            // stored order is H0 H7 H5 H3 H1 H8 H6 H4 H2.
            for (int i = 0; i < items; i++) {
                // Stored out of order: item i is (i * 7 % items) minutes old and named after its age, so X0 is newest.
                json.append(i > 0 ? "," : "").append("\"item_").append(i).append("\":{\"name\":\"").append(name.charAt(0))
                        .append(i * 7 % items).append("\",\"type\":\"1\",\"timeInMillis\":\"")
                        .append(1700000000000L - (i * 7 % items) * 60000L).append("\"}");
            }
            json.append('}');
        }
        return json + "}";
    }

    @Test
    public void version20ReadsCategoryUpdateSortedHomeFirstNewestFirstWithAdRows() throws Exception {
        // Version 20 reads category_update, so Old never shows. Its infos and other entries are
        // not categories, Zoo shares Old's key, and Action has no list.
        CategoryFragment fragment = start("{\"infos\":{\"version_update\":\"20\"},"
                + "\"category\":{" + category("category_1", "Old", 1) + "},"
                + "\"category_update\":{\"infos\":{\"status\":\"\",\"flag\":\"TRUE\"},\"other\":{},"
                + category("category_1", "Zoo", 2) + "," + category("category_2", "Home", 9) + ","
                + category("category_3", "Action", 0) + "," + category("category_4", "Manga", 3) + "}}");

        SharedPreferences prefs = activity.getSharedPreferences("ComicStory", 0);
        assertEquals(20, prefs.getInt("versionUpdate", 0));
        // Flag "TRUE" turns ads on, and the empty status hides the status line.
        assertTrue(prefs.getBoolean("enableAds", false));
        assertEquals(View.GONE, fragment.binding.tvStatus.getVisibility());
        assertEquals("[Home, Action, Manga, Zoo]", spinnerNames(fragment.binding.spinner).toString());
        // Rows run newest first with an ad before each run of four, so 9 comics put ads at
        // positions 0, 5 and 10.
        assertEquals("ad H0 H1 H2 H3 ad H4 H5 H6 H7 ad H8", rows(fragment));

        fragment.binding.spinner.setSelection(2);
        waitForRows(fragment);
        assertEquals("ad M0 M1 M2", rows(fragment));

        // Action has no list, so there are no rows at all, not even an ad, and the no-data text
        // shows.
        fragment.binding.spinner.setSelection(1);
        waitForRows(fragment);
        assertEquals("", rows(fragment));
        assertEquals(View.VISIBLE, fragment.binding.content.noDataView.getVisibility());
    }

    @Test
    public void rebuiltViewLoadsAgainAndParsingAfterLeavingStillStoresTheFlag() throws Exception {
        CategoryFragment fragment = start("{\"infos\":{\"version_update\":\"1\"},\"category\":{\"infos\":{\"flag\":\"true\"},"
                + category("category_1", "Home", 2) + "}}");
        FragmentManager manager = fragment.getParentFragmentManager();
        // Detach and attach rebuild the fragment's view, so the rows must load again into the new
        // binding.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        waitForRows(fragment);
        assertEquals("[Home]", spinnerNames(fragment.binding.spinner).toString());
        assertEquals("ad H0 H1", rows(fragment));

        List<DataSnapshot> snapshots = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference("category").addValueEventListener(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { snapshots.add(snapshot); }
            @Override public void onCancelled(DatabaseError error) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so the last assert shows that this parse stored the ads flag, set by the
        // lowercase "true" flag.
        activity.getSharedPreferences("ComicStory", 0).edit().clear().commit();
        CategoryLoadTask task = new CategoryLoadTask(fragment, snapshots.get(0));
        // Parsing still returns the one category and stores the flag after the fragment is
        // removed.
        manager.beginTransaction().remove(fragment).commitNow();
        assertEquals(1, task.doInBackground().size());
        assertTrue(activity.getSharedPreferences("ComicStory", 0).getBoolean("enableAds", false));
    }
}
