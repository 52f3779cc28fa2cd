/*
 * Entry screen that inflates MainBinding, hides the action bar and installs a MainFragment. The
 * binding and the fragment are both kept in public fields. Each time the activity pauses, it
 * starts a CacheClearTask.
 */
package com.quatelio.comiccolor;

import android.os.Bundle;

import app.BaseActivity;
import app.category.MainFragment;
import app.databinding.MainBinding;
import app.scrape.CacheClearTask;
import app.scrape.Utils;

public class MainActivity extends BaseActivity {
    public MainBinding binding;
    public MainFragment homeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        homeFragment = new MainFragment();
        Utils.replaceFragment(getSupportFragmentManager(),"", R.id.drawer_layout, homeFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This runs on every pause, including when the screen is only partly covered, not just
        // when leaving it; a new task object is made each time.
        new CacheClearTask(this).execute();
    }
}
