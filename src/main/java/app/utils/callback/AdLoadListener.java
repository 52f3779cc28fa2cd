/*
 * Callback that delivers a loaded native ad to its requester.
 */
package app.utils.callback;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public interface AdLoadListener {
    void onAdLoaded(UnifiedNativeAd unifiedNativeAd);
}
