/*
 * Turns one database snapshot into the category list shown by CategoryFragment. In the background
 * it walks the snapshot's top-level map twice. The first pass reads the app status and ads flag
 * from "infos" and builds one model per "category_" entry from that entry's own "infos". The
 * second pass attaches the items under each category's "list". It then sorts categories by name,
 * sorts each item list newest first and moves "Home" to the front. onPostExecute shows the status
 * and binds the list to the spinner, if the fragment still has an activity.
 */
package app.category;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import com.google.firebase.database.DataSnapshot;

import com.quatelio.comiccolor.R;
import com.quatelio.comiccolor.model.CommonModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The String arguments to execute are not read; all input comes through the constructor.
 */
public class CategoryLoadTask extends AsyncTask<String, Void, List<CommonModel>> {
    /**
     * Written from the background thread (categories, appStatus) and read on the main thread in
     * onPostExecute.
     */
    public final CategoryFragment fragment;
    public final DataSnapshot snapshot;
    /**
     * Taken while the fragment is attached, so the background step can still store the flag after
     * the user has left the screen.
     */
    public final Context context;

    @Override
    public void onPostExecute(List<CommonModel> models) {
        super.onPostExecute(models);
        // Runs on the main thread after doInBackground. If the fragment lost its activity in the
        // meantime, nothing is bound.
        if (fragment.getActivity() != null) {
            // appStatus is only updated when the snapshot held a top-level "infos" entry;
            // otherwise it keeps its earlier value.
            if (fragment.appStatus != null && fragment.appStatus.length() > 0) {
                fragment.binding.tvStatus.setText(fragment.appStatus);
                fragment.binding.tvStatus.setVisibility(View.VISIBLE);
            } else {
                fragment.binding.tvStatus.setVisibility(View.GONE);
            }
            if (fragment.getActivity() != null) {
                // A null or empty list leaves the spinner's adapter as it was.
                if (models != null && models.size() > 0) {
                    fragment.binding.spinner.getBackground()
                            .setColorFilter(fragment.getActivity().getResources().getColor(R.color.colorPrimary),
                                    PorterDuff.Mode.SRC_ATOP);
                    ArrayAdapter<CommonModel> spinnerAdapter = new ArrayAdapter<>(fragment.getActivity(), R.layout.simple_spinner_item, models);
                    spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    fragment.binding.spinner.setAdapter(spinnerAdapter);
                    // The listener gets the same list the adapter holds, so a spinner position
                    // indexes it directly.
                    fragment.binding.spinner.setOnItemSelectedListener(new CategorySelectListener(fragment, models));
                } else {
                    Log.d(fragment.tag, "handlerCategory list null");
                }
            }
        }
    }

    @Override
    public List<CommonModel> doInBackground(String... strings) {
        // Replaced at the start, so nothing from an earlier load is kept.
        fragment.categories = new ArrayList<>();
        // The value is taken as a map keyed by child name; category children are themselves maps
        // with "infos" and "list" entries.
        HashMap<String, Object> rootMap = (HashMap<String, Object>) snapshot.getValue();

        for (Map.Entry<String, Object> entry : rootMap.entrySet()) {
            // The top-level "infos" entry is not a category. It carries the status text and the
            // ads flag.
            if (entry.getKey().equals("infos")) {
                fragment.appStatus = (String) ((HashMap<String, Object>) entry.getValue()).get("status");
                SharedPreferences sharedPref = context.getSharedPreferences("ComicStory",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                // The flag is stored as a string. Boolean.valueOf gives true only for "true",
                // ignoring case, so a missing or other value stores false.
                editor.putBoolean("enableAds", Boolean.valueOf((String) ((HashMap<String, Object>) entry.getValue()).get("flag")));
                // commit writes synchronously; this step runs on the background thread, off the
                // UI.
                editor.commit();
                Log.d(fragment.tag, "statusApp:" + fragment.appStatus);
                continue;
            }
            if (entry.getKey() != null) {
                if (entry.getValue() != null) {

                    // Only "category_" keys become categories. The full key is kept in key so the
                    // second pass can match items to their category.
                    if (entry.getKey().startsWith("category_")) {
                        HashMap<String, Object> categoryMap = (HashMap<String, Object>) entry.getValue();
                        for (Map.Entry<String, Object> itemEntry : categoryMap.entrySet()) {
                            if (itemEntry.getKey().equals("infos")) {
                                if (itemEntry.getValue() != null) {
                                    String id = (String) ((HashMap<String, Object>) itemEntry.getValue()).get("id_sql");
                                    String name = (String) ((HashMap<String, Object>) itemEntry.getValue()).get("name");
                                    String url = (String) ((HashMap<String, Object>) itemEntry.getValue()).get("url");
                                    CommonModel category = new CommonModel();
                                    category.type = CommonModel.CATEGORY;
                                    // id_sql must be a decimal integer string for Integer.valueOf.
                                    category.id = Integer.valueOf(id);
                                    category.name = name;
                                    category.url = url;
                                    category.key = entry.getKey();
                                    fragment.categories.add(category);
                                }
                            }

                        }
                    }
                }
            }
        }
        // This pass needs every category already built, because it looks each one up by key in the
        // list filled above.
        for (Map.Entry<String, Object> entry : rootMap.entrySet()) {
            if (!entry.getKey().equals("infos")) {
                if (entry.getKey() != null) {
                    if (entry.getValue() != null) {
                        if (entry.getKey().startsWith("category_")) {
                            HashMap<String, Object> categoryMap = (HashMap<String, Object>) entry.getValue();
                            for (Map.Entry<String, Object> itemEntry : categoryMap.entrySet()) {
                                if (itemEntry.getKey().equals("list")) {
                                    HashMap<String, Object> mangaMap = (HashMap<String, Object>) itemEntry.getValue();
                                    for (Map.Entry<String, Object> mangaEntry : mangaMap.entrySet()) {
                                        // A linear search by key. Items under a category whose
                                        // "infos" was missing find no match and are dropped.
                                        for (CommonModel categoryItem : fragment.categories) {
                                            if (categoryItem.key.equals(entry.getKey())) {
                                                if (categoryItem.list == null) {
                                                    categoryItem.list = new ArrayList<>();
                                                }
                                                String name = (String) ((HashMap<String, Object>) mangaEntry.getValue()).get("name");
                                                String thumbnail = (String) ((HashMap<String, Object>) mangaEntry.getValue()).get("thumbnail");
                                                // The type arrives as a string and is parsed to int.
                                                int type = Integer.valueOf((String) ((HashMap<String, Object>) mangaEntry.getValue()).get("type"));
                                                String url = (String) ((HashMap<String, Object>) mangaEntry.getValue()).get("url");
                                                // Kept as a string; TimeComparator compares it as
                                                // text.
                                                String timeInMillis = (String) ((HashMap<String, Object>) mangaEntry.getValue()).get("timeInMillis");
                                                CommonModel manga = new CommonModel();
                                                manga.name = name;
                                                manga.thumbnail = thumbnail;
                                                manga.type = type;
                                                manga.url = url;
                                                manga.timeInMillis = timeInMillis;
                                                categoryItem.list.add(manga);
                                                // Stops at the first category with this key, so each
                                                // item is added once.
                                                break;
                                            }

                                        }
                                    }
                                }

                            }

                        }
                    }
                }
            }
        }
        // String.compareTo is case-sensitive, so uppercase names sort before lowercase ones.
        Collections.sort(fragment.categories, new NameComparator(this));
        for (CommonModel category : fragment.categories) {
            if (category.list != null) {
                // Ascending text order on timeInMillis, then reversed, gives newest first. Text
                // order equals numeric order only for strings of equal length: "999" sorts after
                // "1000".
                Collections.sort(category.list, new TimeComparator(this));
                Collections.reverse(category.list);
            }
        }
        // Move the "Home" category to the front
        CommonModel homeCategory = null;
        // Only the first category named exactly "Home" moves. Removing it and re-inserting it at
        // index 0 keeps the others in name order.
        for (int i = 0; i < fragment.categories.size(); i++) {
            if (fragment.categories.get(i).name.equals("Home")) {
                homeCategory = fragment.categories.get(i);
                fragment.categories.remove(i);
                break;
            }
        }
        if (homeCategory != null)
            fragment.categories.add(0, homeCategory);

        return fragment.categories;
    }

    /**
     * The fragment must have an activity here, since the application context is taken from it.
     */
    public CategoryLoadTask(CategoryFragment categoryFragment, DataSnapshot dataSnapshot) {
        fragment = categoryFragment;
        snapshot = dataSnapshot;
        context = categoryFragment.getActivity().getApplicationContext();
    }
}
