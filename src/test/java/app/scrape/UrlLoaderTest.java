/*
 * Tests UrlLoader, which fetches a URL and passes either parsed CommonModel lists or a failure to
 * a CategoryListener. Also tests the SitePageParser methods that turn HTML into models. setUp
 * points both host preferences at the local server, so relative hrefs resolve against its address.
 * load() waits on the main looper for the listener, and one() flattens a single model into "type
 * name url thumbnail" for short asserts.
 */
package app.scrape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.utils.callback.CategoryListener;

import com.quatelio.comiccolor.model.CommonModel;

import host.PageServer;

import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UrlLoaderTest {
    Context context = RuntimeEnvironment.getApplication();
    PageServer pages;
    String host;

    @Before
    public void setUp() throws Exception {
        pages = new PageServer("stubs/pages", 0);
        host = pages.address();
        context.getSharedPreferences("ComicStory", 0).edit()
                .putString("mangatoonHost", host).putString("khotruyentranhHost", host).commit();
    }

    @After
    public void tearDown() {
        pages.stop();
    }

    /** The models loaded, "failed", or null when the listener was not called. */
    Object load(String url, int type) throws InterruptedException {
        // A one-element array lets the anonymous listener store its result.
        Object[] result = new Object[1];
        UrlLoader.load(context, url, type, new CategoryListener() {
            public void onDataLoaded(List<CommonModel> models) { result[0] = models; }
            public void onLoadFailed() { result[0] = "failed"; }
        });
        // Up to 250 tries of 20 ms, idling the main looper so callbacks posted there run. If the
        // listener is never called, the result stays null.
        for (int i = 0; i < 250 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void servedPageBecomesModels() throws Exception {
        // Type 2 on the served home genre page gives two models, the second of type CATEGORY.
        List<CommonModel> models = (List<CommonModel>) load(host + "/genre/home", 2);
        assertEquals(2, models.size());
        assertEquals("The Red Comic", models.get(0).name);
        assertEquals(host + "/detail/1", models.get(0).url);
        assertEquals(CommonModel.CATEGORY, models.get(1).type);
    }

    @Test
    public void failedFetchMissingContainerAndBlankUrl() throws Exception {
        // A missing page fails for types 2 and 6, and the /story/1 page fails for every type from
        // 1 to 7.
        assertEquals("failed", load(host + "/missing", 2));
        assertEquals("failed", load(host + "/missing", 6));
        for (int type = 1; type <= 7; type++) {
            assertEquals("type " + type, "failed", load(host + "/story/1", type));
        }
        // A blank URL never calls the listener, so this returns null after the full wait.
        assertNull(load(" ", 2));
    }

    static String one(List<CommonModel> models) {
        assertEquals(1, models.size());
        CommonModel m = models.get(0);
        // Null fields print as "null", so a missing url or thumbnail shows in the expected string.
        return m.type + " " + m.name + " " + m.url + " " + m.thumbnail;
    }

    @Test
    public void parsersMakeHrefsAbsoluteAndSkipIncompleteEntries() {
        // An item with an empty href or whitespace-only text is dropped, leaving only "A". Its
        // relative href gets the host prefix and a trailing slash.
        assertEquals("1 A " + host + "/genre/a/ null", one(SitePageParser.parseSubMenu(context, Jsoup.parse(
                "<ul class='sub-menu'><li><a href='/genre/a'>A</a></li><li><a href=''>B</a></li><li><a href='/c'> </a></li></ul>"))));
        // Titles are trimmed, entries with an empty href or blank title are skipped, and the img
        // src is kept exactly as written.
        assertEquals("1 Red " + host + "/detail/1 r.png", one(SitePageParser.parseCategories(context, Jsoup.parse(
                "<div id='page-content'><div class='genre-content'><div class='items'>"
                        + "<a href='/detail/1'><img src='r.png'><div class='content-title'> Red </div></a>"
                        + "<a href=''><img src='b.png'><div class='content-title'>Blue</div></a>"
                        + "<a href='/detail/3'><img src='g.png'><div class='content-title'> </div></a></div></div></div>"))));
        // Chapters have type 2 and no thumbnail; entries with an empty href or empty title are
        // skipped.
        assertEquals("2 Ch 1 " + host + "/chapter/1-1 null", one(SitePageParser.parseChapters(context, Jsoup.parse(
                "<div class='episodes-wrap'><a href='/chapter/1-1'><div class='episode-title'>Ch 1</div></a>"
                        + "<a href=''><div class='episode-title'>Ch 2</div></a>"
                        + "<a href='/chapter/1-3'><div class='episode-title'></div></a></div>"))));
        // Pictures have type 5 and only a thumbnail; divs without an image or with an empty src
        // give no model.
        assertEquals("5 null null p.png", one(SitePageParser.parsePictures(context, Jsoup.parse(
                "<div class='pictures'><div><img src='p.png'></div><div><img src=''></div><div>text</div></div>"))));
        // The detail block yields one model of type 0 carrying only the cover src; the h1 text
        // does not become the name.
        assertEquals("0 null null c.png", one(SitePageParser.parseDetail(context, Jsoup.parse(
                "<div class='detail_info'><img src='c.png'><h1>Comic</h1></div>"))));
        // An img with no src yields no model at all.
        assertEquals(0, SitePageParser.parseDetail(context, Jsoup.parse("<div class='detail_info'><img><h1>C</h1></div>")).size());
        // Search results take their name from the link's title attribute; a blank title or an
        // empty href skips the entry.
        assertEquals("1 Red " + host + "/detail/1 r.png", one(SitePageParser.parseSearchResults(context, Jsoup.parse(
                "<div class='gsc-expansionArea'><div><a href='/detail/1' title='Red'></a><img src='r.png'></div>"
                        + "<div><a href='/detail/2' title=''></a><img src='b.png'></div>"
                        + "<div><a href='' title='NoUrl'></a><img src='g.png'></div></div>"))));
    }
}
