/*
 * Checks the info tab on the main screen: its fixed list of rows, where the ads sit, and which
 * intents the rows fire. open() builds MainActivity, takes the second pager fragment and forces a
 * tall layout so that every row gets a view holder. tap() clicks a row and returns the activity
 * intent it started, or null. The last test feeds a native ad through MyApp's listeners to see
 * which ad slot takes it.
 */
package app.category;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.quatelio.comiccolor.MainActivity;
import com.quatelio.comiccolor.MyApp;
import com.quatelio.comiccolor.R;
import com.quatelio.comiccolor.model.CommonModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfosFragmentTest {
    /**
     * Set by open(); tap() reads it, so open() must run first.
     */
    MainActivity activity;
    RecyclerView rv;

    InfosFragment open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 of the home pager's fragment list is the info tab.
        InfosFragment infos = (InfosFragment) activity.homeFragment.pagerAdapter.fragments.get(1);
        rv = infos.binding.recyclerView;
        // Each size is OR-ed with 1 << 30, the MeasureSpec EXACTLY mode. A height of 9000 px lays
        // out all fifteen rows, so findViewHolderForAdapterPosition is non-null for every
        // position.
        rv.measure(1080 | 1 << 30, 9000 | 1 << 30);
        rv.layout(0, 0, 1080, 9000);
        return infos;
    }

    Intent tap(int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabListsRowsAndAppTapOpensStore() {
        open();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Ad rows have no tvTitle, so a null lookup is recorded as "(ad)".
            TextView title = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvTitle);
            rows.append(title == null ? "(ad)" : title.getText()).append('|');
        }
        assertEquals("Version: 2.0|Rate|Related applications:|Access Dots BigH - Camera, microphone access|(ad)|"
                + "Music Lighting|RAM Booster|Storage Booster|Color Status Bar|(ad)|Spin The Wheel|Extract Apk File|"
                + "Transfer Phone Number|Metal Detector|Other apps|", rows.toString());
        Intent store = tap(5);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.exampledev.lookscreen", store.getDataString());
    }

    @Test
    public void withoutStoreAppTapsOpenWebLinksAndTitlesNothing() {
        open();
        shadowOf(activity.getApplication()).checkActivities(true);
        for (String web : new String[]{"https://play.google.com/store/apps/details?id=com.quatelio.comiccolor",
                "http://play.google.com/store/apps/details?id=com.exampledev.wallpaper",
                "http://play.google.com/store/apps/developer?id=ExampleDeveloper"}) {
            ResolveInfo browser = new ResolveInfo();
            // Reuses the activityInfo that resolves the activity's own launch intent, so the
            // registered ResolveInfo points at a real activity.
            browser.activityInfo = activity.getPackageManager().resolveActivity(activity.getIntent(), 0).activityInfo;
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        }
        // Row 0 (the version) and row 2 (the "Related applications:" heading) start nothing.
        assertNull(tap(0));
        assertNull(tap(2));
        // Without a store, row 1 (Rate) opens the app's web listing, row 3 another app's web
        // listing, and row 14 ("Other apps") the developer page.
        assertEquals("https://play.google.com/store/apps/details?id=com.quatelio.comiccolor", tap(1).getDataString());
        assertEquals("http://play.google.com/store/apps/details?id=com.exampledev.wallpaper", tap(3).getDataString());
        assertEquals("http://play.google.com/store/apps/developer?id=ExampleDeveloper", tap(14).getDataString());
    }

    @Test
    public void adSlotsAtFourAndNineAndTheSecondTakesALoadedNativeAd() {
        InfosFragment infos = open();
        FragmentManager manager = infos.getParentFragmentManager();
        // Detaching and reattaching rebuilds the fragment's view; the ad slots at 4 and 9 and the
        // count of 15 are checked after that rebuild.
        manager.beginTransaction().detach(infos).commitNow();
        manager.beginTransaction().attach(infos).commitNow();
        CommonModel first = infos.adapter.items.get(4), second = infos.adapter.items.get(9);
        assertEquals(CommonModel.ADS, first.type);
        assertEquals(CommonModel.ADS, second.type);
        assertEquals(15, infos.adapter.getItemCount());

        // An empty anonymous subclass is enough because only object identity is checked.
        UnifiedNativeAd ad = new UnifiedNativeAd() {};
        MyApp app = (MyApp) activity.getApplication();
        app.nativeAds.add(ad);
        // Exactly one listener is registered even after the reattach.
        assertEquals(1, app.nativeAdListeners.size());
        // After the notification only the second slot, at position 9, switches to
        // UNIFIED_NATIVE_AD_VIEW_TYPE and holds this ad; the slot at 4 keeps type ADS.
        app.notifyNativeAdListeners();
        assertEquals(CommonModel.ADS, first.type);
        assertEquals(CommonModel.UNIFIED_NATIVE_AD_VIEW_TYPE, second.type);
        assertSame(ad, second.unifiedNativeAd);
    }
}
