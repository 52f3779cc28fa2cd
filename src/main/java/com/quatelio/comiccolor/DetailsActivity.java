/*
 * Hosts a DetailsFragment in a full-screen window with no title bar or action bar. Each time it is
 * created, it first records showAds as true in the ComicStory preferences and then places the
 * fragment.
 */
package com.quatelio.comiccolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.category.DetailsFragment;
import app.databinding.DetailsBinding;
import app.scrape.Utils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

public class DetailsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, so it has to stay ahead of
        // the setContentView call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DetailsBinding binding = DataBindingUtil.setContentView(this, R.layout.details_activity);

        Context appContext = getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences("ComicStory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("showAds", true);
        // commit writes synchronously on the main thread and returns whether the write succeeded;
        // that result is not checked here.
        editor.commit();

        if (getSupportActionBar() != null) getSupportActionBar().hide();
        // The fragment goes into R.id.drawer_layout, and an empty string is passed as its tag.
        Utils.replaceFragment(getSupportFragmentManager(),"", R.id.drawer_layout,
                new DetailsFragment());
    }

    /**
     * Clicks are received but do nothing.
     */
    @Override
    public void onClick(View v) {}
}
