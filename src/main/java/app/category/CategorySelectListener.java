/*
 * Fills the fragment's item list when a category is picked in the spinner. It empties the adapter,
 * then adds the chosen category's items in order, with an ad model before items 0, 4, 8 and so on.
 * After the items it asks the application to maybe show an interstitial. A category with no items
 * shows the no-data view instead.
 */
package app.category;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.scrape.Utils;

import com.quatelio.comiccolor.MyApp;
import com.quatelio.comiccolor.model.CommonModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CategorySelectListener implements AdapterView.OnItemSelectedListener {
    public final CategoryFragment fragment;

    public CategorySelectListener(CategoryFragment categoryFragment, List<CommonModel> categoryList) {
        fragment = categoryFragment;
        this.categoryList = categoryList;
    }

    /**
     * The same list the spinner adapter holds, so the selected index maps to it one to one.
     */
    public final List<CommonModel> categoryList;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
        if (fragment.adapter != null) {
            // A fresh list drops the previous category's rows before the new ones are added.
            fragment.adapter.items = new ArrayList<>();
            fragment.adapter.notifyDataSetChanged();
        }
        CommonModel category = categoryList.get(index);
        fragment.binding.content.noDataView.setVisibility(View.GONE);
        fragment.binding.content.loadingView.setVisibility(View.GONE);
        int i = 0;
        if (category.list != null && category.list.size() > 0) {
            Log.d(fragment.tag, "Success!");
            for (CommonModel model : category.list) {

                // An ad slot before every fourth item; a native ad on the slots between the eighths when one is loaded
                if (i % 4 == 0) {
                    // Trace: i = 0 and 8 get a plain ads model; i = 4 and 12 get a native ad drawn
                    // at random from the app's loaded ones. A plain model is used if the app
                    // context is not MyApp or no native ads are loaded.
                    if (i != 0 && i % 8 != 0) {
                        if (fragment.getActivity().getApplicationContext() instanceof MyApp && ((MyApp) fragment.getActivity().getApplicationContext()).nativeAds.size() > 0)
                            fragment.adapter.addItem(Utils.createAdModel(fragment.getActivity(), ((MyApp) fragment.getActivity().getApplicationContext()).nativeAds.get(new Random().nextInt(((MyApp) fragment.getActivity().getApplicationContext()).nativeAds.size()))));
                        else
                            fragment.adapter.addItem(Utils.createAdsModel());
                    } else {
                        fragment.adapter.addItem(Utils.createAdsModel());
                    }

                }
                fragment.adapter.addItem(model);
                i++;
            }
            // Reached once per selection that had items, after all rows are added.
            if (fragment.getActivity().getApplicationContext() instanceof MyApp) {
                ((MyApp) fragment.getActivity().getApplicationContext()).maybeShowInterstitial();
            }
        } else {
            fragment.binding.content.noDataView.setVisibility(View.VISIBLE);
            Log.d(fragment.tag, "No data!");
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
