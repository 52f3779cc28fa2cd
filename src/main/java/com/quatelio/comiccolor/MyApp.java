package com.quatelio.comiccolor;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import b.v.y;

import c.c.b.b.a.b_2;
import c.c.b.b.a.c_2;
import c.c.b.b.a.d_2;
import c.c.b.b.a.j;
import c.c.b.b.a.l;
import c.c.b.b.f.a.ci2;
import c.c.b.b.f.a.jh2;
import c.c.b.b.f.a.qh2;
import c.c.b.b.f.a.ta;
import c.c.b.b.f.a.uh2;
import c.c.b.b.f.a.vg2;
import c.c.b.b.f.a.x4;
import app.utils.callback.AdLoadListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class MyApp extends Application {
    public String logTag = MyApp.class.getSimpleName();
    public j interstitialAd;
    public c_2 adLoader;
    public List<c.c.b.b.a.s.j> nativeAds = new ArrayList<>();
    /**
     * Listeners are never removed here. Each one gets a random ad every time a batch finishes.
     */
    public List<AdLoadListener> nativeAdListeners = new ArrayList<>();
    /**
     * This is the wall-clock millisecond time of the last interstitial shown. At 0, the 30-second
     * gap is already met.
     */
    public long lastShownTime;

    /**
     * Builds the native loader. The callbacks below collect the ads and notify listeners once
     * loading ends.
     */
    public final void loadNativeAds() {
        y.i(this, "context cannot be null");
        jh2 adClient = uh2.j.b;
        ta adapterCreator = new ta();
        ci2 loaderBuilder = (ci2) new qh2(adClient, this, "YOUR_NATIVE_AD_UNIT_ID", adapterCreator).b(this, false);
        c.c.b.b.a.s.j.a onNativeAdLoaded = new c.c.b.b.a.s.j.a() {
                @Override
                public void a(c.c.b.b.a.s.j nativeAd) {
                    nativeAds.add(nativeAd);
                    Log.d(logTag,"mNativeAds.add:"+System.currentTimeMillis());
                    boolean loading;
                    try {
                        // If the loading check fails, it counts as not loading, so listeners are
                        // notified anyway.
                        loading = adLoader.b_4.z();
                    } catch (RemoteException e) {
                        y.W1("Failed to check if ad is loading.", e);
                        loading = false;
                    }
                    // Listeners hear only once the loader stops loading, so they get one pick from
                    // the whole batch rather than one call per ad.
                    if (!loading) {
                        Log.d(logTag,"onUnifiedNativeAdLoaded");
                        notifyNativeAdListeners();
                    }
                }
        };
        try {
            loaderBuilder.O6(new x4(onNativeAdLoaded));
        } catch (RemoteException e) {
            y.W1("Failed to add google native ad listener", e);
        }
        b_2 errorBuilder = new b_2() {
                @Override
                public void c(int errorCode) {
                    Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");
                    boolean loading;
                    try {
                        loading = adLoader.b_4.z();
                    } catch (RemoteException e) {
                        y.W1("Failed to check if ad is loading.", e);
                        loading = false;
                    }
                    // A failure takes the same path, so listeners still receive ads that arrived
                    // before the error.
                    if (!loading) {
                        Log.d(logTag, "onAdFailedToLoad");
                        notifyNativeAdListeners();
                    }
                }
            };
        try {
            loaderBuilder.M2(new vg2(errorBuilder));
        } catch (RemoteException e) {
            y.W1("Failed to set AdListener.", e);
        }
        c_2 builtLoader = null;
        try {
            builtLoader = new c_2(this, loaderBuilder.e4());
        } catch (RemoteException e) {
            y.U1("Failed to build AdLoader.", e);
        }
        adLoader = builtLoader;
        // Start loading ads here...
        adLoader.a(new d_2.a().a(), 5);
    }

    /**
     * Shows an interstitial at most once per 30 seconds, and only if one is ready.
     */
    public void maybeShowInterstitial() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("ComicStory", 0);
        sharedPreferences.edit();
        // When the stored versionUpdate is 20, nothing is shown.
        if (20 == sharedPreferences.getInt("versionUpdate", 0)) {
            return;
        }
        // Example: shown at t=100000 ms, a call at 125000 is skipped and a call at 130000 may
        // show.
        if (System.currentTimeMillis() - lastShownTime >= 30 * 1000) {
            if (interstitialAd != null && interstitialAd.a()) {
                lastShownTime = System.currentTimeMillis();
                interstitialAd.f();
                Log.d(logTag, "showInterstitialAd");
            }
        }
        Log.d(logTag, "dont showInterstitialAd");
    }

    public c.c.b.b.a.s.j getRandomNativeAd() {
        // Returns null when the list is empty. The same ad can go to several callers.
        return nativeAds.isEmpty() ? null : nativeAds.get(new Random().nextInt(nativeAds.size()));
    }

    public final void notifyNativeAdListeners() {
        // With no ads there are no calls, so listeners never receive null from here.
        if (nativeAds.size() <= 0) return;
        if (nativeAdListeners != null) {
            AdLoadListener listener;
            Iterator<AdLoadListener> itr;
            // The update clause runs after next(), so each listener gets its own random pick.
            for (itr = nativeAdListeners.iterator(); itr.hasNext(); listener.onAdLoaded(getRandomNativeAd())) {
                listener = itr.next();
            }
        }
    }

    /**
     * Resetting to 0 lets the first ready ad show at once.
     */
    public final void loadInterstitialAd() {
        lastShownTime = 0;
        interstitialAd = new j(this);
        interstitialAd.d("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.b(new d_2.a().a());
        interstitialAd.c(new b_2() {
            @Override
            public void b() {
                Log.d(logTag, "onAdClosed");
                interstitialAd.b(new d_2.a().a());
            }

            @Override
            public void c(int errorCode) {
                Log.d(logTag, "onAdFailedToLoad");
            }

            @Override
            public void e() {
                Log.d(logTag, "onAdLeftApplication");
            }

            @Override
            public void f() {
                Log.d(logTag, "onAdLoaded");
            }

            @Override
            public void g() {
                Log.d(logTag, "onAdOpened");
            }

            @Override
            public void p() {
                Log.d(logTag, "onAdClicked");
            }
        });
    }

    /**
     * These run once per process. The interstitial is set up before the native batch is requested.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        l.d(this, initializationStatus -> {});
        loadInterstitialAd();
        loadNativeAds();
    }
}
