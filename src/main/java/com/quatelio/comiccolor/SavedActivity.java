package com.quatelio.comiccolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.category.ResultFragment;
import app.scrape.Utils;

import b.b.k.h;

public class SavedActivity extends h {
    public String tag = SavedActivity.class.getSimpleName();
    /**
     * This is static, so the tag stays set after the activity is gone.
     */
    public static String currentTag = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_layout);
        Context appContext = getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences("ComicStory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Every time this screen is created, showAds is reset to true.
        editor.putBoolean("showAds", true);
        editor.commit();
        currentTag = tag;
        if (s() != null) s().e();
        // The layout must already be set so that the R.id.root container exists.
        Utils.replaceFragment(n(),"", R.id.root,
                new ResultFragment());
    }

}
