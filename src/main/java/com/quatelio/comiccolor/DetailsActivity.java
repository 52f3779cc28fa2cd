package com.quatelio.comiccolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.category.DetailsFragment;
import app.databinding.DetailsBinding;
import app.scrape.Utils;

import b.b.k.h;
import b.k.d_2;
import b.k.e_2;

public class DetailsActivity extends h implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        d_2 bindingComponent = e_2.b;
        setContentView(R.layout.details_activity);
        // The binding is looked up on the content view, so it has to come after setContentView.
        DetailsBinding binding = (DetailsBinding) e_2.b(bindingComponent, (ViewGroup) getWindow().getDecorView()
                .findViewById(android.R.id.content), 0, R.layout.details_activity);

        Context appContext = getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences("ComicStory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Every time this screen is created, showAds is reset to true. commit() writes
        // synchronously.
        editor.putBoolean("showAds", true);
        editor.commit();

        if (s() != null) s().e();
        // DetailsFragment goes into the drawer_layout container and replaces whatever is there.
        Utils.replaceFragment(n(),"", R.id.drawer_layout,
                new DetailsFragment());
    }

    @Override
    public void onClick(View v) {}
}
