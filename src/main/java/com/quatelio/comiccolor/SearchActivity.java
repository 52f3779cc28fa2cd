/*
 * Search screen built on BaseActivity. It sets showAds true in the ComicStory preferences,
 * configures and then hides the action bar, and puts a SearchFragment into R.id.root.
 */
package com.quatelio.comiccolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import app.BaseActivity;
import app.category.search.SearchFragment;
import app.scrape.Utils;

public class SearchActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        Context appContext = getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences("ComicStory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("showAds", true);
        editor.commit();

        // The title and home settings only take effect if the bar is shown again later, because
        // the bar is hidden at the end of this block.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            // getStringOrEmpty is used so the title falls back to an empty string rather than
            // failing.
            getSupportActionBar().setTitle(Utils.getStringOrEmpty(this, R.string.search));
            getSupportActionBar().hide();
        }

        Utils.replaceFragment(getSupportFragmentManager(),"", R.id.root,
                new SearchFragment());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up or home button. Selecting it closes this screen, and the
        // event is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
