/*
 * One Serializable record used for every list row and passed between screens under KEY. The type
 * field decides which fields matter and which row layout ItemAdapter uses.
 */
package com.quatelio.comiccolor.model;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.Serializable;
import java.util.List;

/**
 * One row of any list: a category, comic, chapter, picture, story, video, ad or information
 * entry, told apart by type. Passed between screens as the intent extra KEY.
 */
public class CommonModel implements Serializable {
    public static final String KEY = "CommonModel";

    /**
     * Row kinds stored in type. ItemAdapter opens CATEGORY in DetailsActivity, VIDEO in the player
     * and STORY in a dialog, and shows both ad kinds in the ad layout.
     */
    public static final int CATEGORY = 1;
    public static final int CHAPTER = 2;
    public static final int STORY = 3;
    public static final int VIDEO = 4;
    public static final int ONLY_IMAGE = 5;
    public static final int ADS = 6;
    public static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 7;
    public static final int TITLE = 8;
    public static final int TITLE_WITH_ICON = 9;
    public static final int APP_NAME = 10;

    public int id;
    public int type;
    public String key;
    public String name;
    public String url;
    public String thumbnail;
    public String description;
    public String timeInMillis;
    public String content;
    public String urlVideo;
    public String typeVideo;
    public List<CommonModel> list;

    public String title;
    public int icon;
    public EnumModel enumModel;
    public String packageString;

    /** Ads are not serializable; an ad row never leaves its list. */
    public transient UnifiedNativeAd unifiedNativeAd;
    public boolean nativeAdSlot;

    /** Set by the list on a tap, so a chapter screen can tell its neighbours. */
    public int position;
    /**
     * itemCount is the list size at tap time. With position it bounds the neighbours, e.g.
     * position 0 of 5 has none before it and position 4 has none after.
     */
    public int itemCount;
    public boolean isNext;
    /** The simple name of the activity that opened this comic. */
    public String className;

    /** The category spinner shows each model through its text. */
    @Override
    public String toString() {
        return name;
    }
}
