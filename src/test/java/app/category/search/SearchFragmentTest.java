/*
 * Drives search from the main screen's search button into SearchActivity. It checks how results,
 * blank queries and failed fetches appear. setUp writes the "khotruyentranhHost" and "searchUrl"
 * preferences before any activity starts, then builds SearchActivity from the intent the button
 * fires. search() types a query, presses the button and polls until the progress view is not
 * visible.
 */
package app.category.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.category.CategoryFragment;

import com.quatelio.comiccolor.DetailsActivity;
import com.quatelio.comiccolor.MainActivity;
import com.quatelio.comiccolor.SearchActivity;
import com.quatelio.comiccolor.model.CommonModel;

import host.PageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    PageServer pages;
    SearchActivity activity;
    SearchFragment fragment;

    @Before
    public void setUp() throws Exception {
        pages = new PageServer("stubs/pages", 0);
        // The query is added after this URL, so results come from the server's /search page.
        setUrl(pages.address() + "/search?q=");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-looper work from MainActivity before its button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((CategoryFragment) main.homeFragment.pagerAdapter.fragments.get(0)).binding.btnSearch.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals("Search", activity.getSupportActionBar().getTitle().toString());
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        pages.stop();
    }

    /**
     * Reads pages.address(), so the server must already be running; commit() writes the values
     * before the next search reads them.
     */
    void setUrl(String searchUrl) {
        RuntimeEnvironment.getApplication().getSharedPreferences("ComicStory", 0).edit()
                .putString("khotruyentranhHost", pages.address()).putString("searchUrl", searchUrl).commit();
    }

    void search(String query) throws InterruptedException {
        fragment.binding.edtSearch.setText(query);
        fragment.binding.btnSearch.performClick();
        // Polls up to 250 times at 20 ms, about 5 seconds. If the progress view is not visible
        // right after the click, the loop exits at once.
        for (int i = 0; i < 250 && fragment.binding.content.progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void queryListsResultsThatOpenLikeComicRows() throws Exception {
        search("red comic");
        assertEquals(2, fragment.adapter.items.size());
        CommonModel first = fragment.adapter.items.get(0);
        assertEquals("The Red Comic", first.name);
        // Result URLs are made absolute against the server address.
        assertEquals(pages.address() + "/detail/1", first.url);
        assertEquals("The Blue Comic", fragment.adapter.items.get(1).name);
        assertEquals(View.GONE, fragment.binding.content.emptyView.getVisibility());

        // Tapping a result starts DetailsActivity.
        fragment.binding.content.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(DetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyQuerySearchesNothingAndFailureShowsEmptyView() throws Exception {
        // A whitespace-only query leaves the list empty and keeps the empty view hidden.
        search("   ");
        assertEquals(0, fragment.adapter.items.size());
        assertEquals(View.GONE, fragment.binding.content.emptyView.getVisibility());

        // With a search URL the server has no page for, the fetch fails and the empty view shows.
        setUrl(pages.address() + "/missing?q=");
        search("red");
        assertEquals(0, fragment.adapter.items.size());
        assertEquals(View.VISIBLE, fragment.binding.content.emptyView.getVisibility());
    }
}
