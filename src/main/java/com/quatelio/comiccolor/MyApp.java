/*
 * Application-wide ad holder. At process start it initialises Mobile Ads, then begins loading one
 * interstitial and a batch of up to five native ads. Loaded native ads collect in nativeAds. Once
 * the loader stops loading, after either a success or a failure, every registered AdLoadListener
 * is handed a randomly picked ad. The interstitial reloads itself after each close, and
 * maybeShowInterstitial shows it at most once per 30 seconds unless a stored preference blocks it.
 */
package com.quatelio.comiccolor;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import app.utils.callback.AdLoadListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class MyApp extends Application {
    public String logTag = MyApp.class.getSimpleName();
    public InterstitialAd interstitialAd;
    public AdLoader adLoader;
    /**
     * This list is only appended to in this class; nothing here removes ads from it.
     */
    public List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    /**
     * This class only reads the list, so entries have to be added through the public field.
     */
    public List<AdLoadListener> nativeAdListeners = new ArrayList<>();
    /**
     * Epoch milliseconds of the last interstitial show. It is 0 after loadInterstitialAd, so the
     * first show is not throttled.
     */
    public long lastShownTime;

    public final void loadNativeAds() {
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onNativeAdLoaded = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    nativeAds.add(nativeAd);
                    Log.d(logTag,"mNativeAds.add:"+System.currentTimeMillis());
                    // isLoading stays true while the requested batch is still arriving, so
                    // listeners are notified once, after the last ad of the batch.
                    if (!adLoader.isLoading()) {
                        Log.d(logTag,"onUnifiedNativeAdLoaded");
                        notifyNativeAdListeners();
                    }
                }
        };
        loaderBuilder.forUnifiedNativeAd(onNativeAdLoaded);
        AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");
                    // A failure can also end the batch, so listeners still get whatever ads did
                    // load; notifyNativeAdListeners returns early if none did.
                    if (!adLoader.isLoading()) {
                        Log.d(logTag, "onAdFailedToLoad");
                        notifyNativeAdListeners();
                    }
                }
            };
        loaderBuilder.withAdListener(adListener);
        adLoader = loaderBuilder.build();
        // Start loading ads here...
        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }

    public void maybeShowInterstitial() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("ComicStory", MODE_PRIVATE);
        // A stored versionUpdate of 20 turns interstitials off entirely; a missing value reads as
        // 0.
        if (20 == sharedPreferences.getInt("versionUpdate", 0)) {
            return;
        }
        // Example: after a show at 100000 ms, a call at 125000 ms gives 25000 < 30000 and is
        // skipped, while a call at 130000 ms passes.
        if (System.currentTimeMillis() - lastShownTime >= 30 * 1000) {
            // If the ad is still loading, nothing is shown and lastShownTime is left unchanged.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                lastShownTime = System.currentTimeMillis();
                interstitialAd.show();
                Log.d(logTag, "showInterstitialAd");
            }
        }
        Log.d(logTag, "dont showInterstitialAd");
    }

    public UnifiedNativeAd getRandomNativeAd() {
        // A fresh Random per call picks any stored ad with equal chance. The ad stays in the list,
        // so the same one can be handed out again.
        return nativeAds.isEmpty() ? null : nativeAds.get(new Random().nextInt(nativeAds.size()));
    }

    public final void notifyNativeAdListeners() {
        // With no ads there is nothing to hand out, so no listener is called.
        if (nativeAds.size() <= 0) return;
        if (nativeAdListeners != null) {
            AdLoadListener listener;
            Iterator<AdLoadListener> itr;
            // The update clause calls onAdLoaded after each next, so every listener gets its own
            // random pick, which may be the same ad another listener got.
            for (itr = nativeAdListeners.iterator(); itr.hasNext(); listener.onAdLoaded(getRandomNativeAd())) {
                listener = itr.next();
            }
        }
    }

    public final void loadInterstitialAd() {
        // Resetting to 0 lets the first loaded interstitial show without a 30 second wait.
        lastShownTime = 0;
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d(logTag, "onAdClosed");
                // The reload reuses this same InterstitialAd object, so the next
                // maybeShowInterstitial call checks the freshly requested ad.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(logTag, "onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(logTag, "onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                Log.d(logTag, "onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                Log.d(logTag, "onAdOpened");
            }

            @Override
            public void onAdClicked() {
                Log.d(logTag, "onAdClicked");
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The initialisation result is ignored, and both loads start right after this call
        // returns.
        MobileAds.initialize(this, initializationStatus -> {});
        loadInterstitialAd();
        loadNativeAds();
    }
}
