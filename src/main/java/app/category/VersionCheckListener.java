package app.category;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import c.c.c.n.a;
import c.c.c.n.b_2;

import java.util.HashMap;

/**
 * Reads "version_update", stores it, then attaches the fragment's data listener to the matching
 * category node.
 */
public class VersionCheckListener implements c.c.c.n.n {
    public final CategoryFragment fragment;

    public VersionCheckListener(CategoryFragment categoryFragment) {
        fragment = categoryFragment;
    }

    @Override
    public void b(a dataSnapshot) {
        HashMap<String, String> fragment1 = (HashMap<String, String>) dataSnapshot.a_5.c_4.getValue();
        String verison = fragment1.get("version_update");
        Log.d(fragment.tag, "version_update:" + verison);
        String childName;
        // Version "20" reads from "category_update"; any other value reads from "category".
        if (verison.equals(String.valueOf(20))) {
            childName = "category_update";
        } else {
            childName = "category";
        }
        SharedPreferences sharedPref = fragment.f().getSharedPreferences("ComicStory",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        // Stored before the listener attaches. A non-numeric version throws here, so no listener
        // is attached.
        editor.putInt("versionUpdate", Integer.parseInt(verison));
        editor.commit();
        fragment.dataReference = c.c.c.n.f_2.a().b(childName);
        fragment.dataReference.a(fragment.dataListener);

    }

    @Override
    public void a(b_2 databaseError) {

    }
}
