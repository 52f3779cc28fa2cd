/*
 * Shows a ResultFragment in R.id.root and marks showAds as true in the ComicStory preferences. It
 * also stores its tag in the static currentTag.
 */
package com.quatelio.comiccolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.category.ResultFragment;
import app.scrape.Utils;

import androidx.appcompat.app.AppCompatActivity;

public class SavedActivity extends AppCompatActivity {
    public String tag = SavedActivity.class.getSimpleName();
    /**
     * Because it is static, the value outlives this instance and stays set after the activity is
     * destroyed; this class only ever sets it and never clears it.
     */
    public static String currentTag = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_layout);
        Context appContext = getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences("ComicStory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("showAds", true);
        editor.commit();
        currentTag = tag;
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        Utils.replaceFragment(getSupportFragmentManager(),"", R.id.root,
                new ResultFragment());
    }

}
