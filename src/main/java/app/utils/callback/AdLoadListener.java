package app.utils.callback;

import c.c.b.b.a.s.j;

/**
 * Gets each native ad once it has loaded.
 */
public interface AdLoadListener {
    void onAdLoaded(j unifiedNativeAd);
}
