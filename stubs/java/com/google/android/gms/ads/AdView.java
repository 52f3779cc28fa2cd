/* Stand-in for Google Mobile Ads (see MobileAds): a banner view that shows nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Like the real banner: the size set, or none before one is set (not all the room given). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : resolveSize((int) (adSize.width * density), widthMeasureSpec),
                adSize == null ? 0 : resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Ignores the request, where the real banner fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
