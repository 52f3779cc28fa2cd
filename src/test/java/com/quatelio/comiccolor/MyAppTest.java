/*
 * Checks MyApp's ad handling. At start MyApp holds an interstitial and a native-ad loader, and
 * failed native loads reach no listener. maybeShowInterstitial shows a loaded interstitial at most
 * once per 30 seconds, and never once the ComicStory preference versionUpdate is 20.
 */
package com.quatelio.comiccolor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    /**
     * Always reports loaded and counts show calls, so swapping it into MyApp makes each show
     * visible to the test.
     */
    static class ReadyAd extends InterstitialAd {
        int shown;
        ReadyAd(Context context) { super(context); }
        @Override public boolean isLoaded() { return true; }
        @Override public void show() { shown++; }
    }

    @Test
    public void startLoadsAdsAndInterstitialShowsAtMostOncePer30Seconds() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertNotNull(app.interstitialAd);
        assertNotNull(app.adLoader);
        int[] heard = {0};
        app.nativeAdListeners.add(ad -> heard[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, heard[0]);
        assertTrue(app.nativeAds.isEmpty());
        app.maybeShowInterstitial();

        ReadyAd ad = new ReadyAd(app);
        app.interstitialAd = ad;
        app.maybeShowInterstitial();
        app.maybeShowInterstitial();
        assertEquals(1, ad.shown);
        // Pushing the last show 30 seconds into the past makes the interval look elapsed, so the
        // count goes from 1 to 2.
        app.lastShownTime -= 30 * 1000;
        app.maybeShowInterstitial();
        assertEquals(2, ad.shown);

        app.getSharedPreferences("ComicStory", 0).edit().putInt("versionUpdate", 20).commit();
        // With lastShownTime at 0 the interval cannot block a show, so a count still at 2 comes
        // from versionUpdate alone.
        app.lastShownTime = 0;
        app.maybeShowInterstitial();
        assertEquals(2, ad.shown);
    }
}
