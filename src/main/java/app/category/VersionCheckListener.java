/*
 * Reads the "infos" node, stores its version_update value and picks where categories come from:
 * "category_update" when the value is 20, "category" otherwise. It then attaches the fragment's
 * dataListener to that node, which starts the category load.
 */
package app.category;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class VersionCheckListener implements ValueEventListener {
    public final CategoryFragment fragment;

    public VersionCheckListener(CategoryFragment categoryFragment) {
        fragment = categoryFragment;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        HashMap<String, String> infos = (HashMap<String, String>) dataSnapshot.getValue();
        String version = infos.get("version_update");
        Log.d(fragment.tag, "version_update:" + version);
        String childName;
        // Compared as the string "20". The same value, parsed to int, is stored below, and Utils
        // reads it back when building ads.
        if (version.equals(String.valueOf(20))) {
            childName = "category_update";
        } else {
            childName = "category";
        }
        SharedPreferences sharedPref = fragment.getActivity().getSharedPreferences("ComicStory",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("versionUpdate", Integer.parseInt(version));
        editor.commit();
        // The listener on "infos" stays attached, so each later change there runs this method
        // again and adds dataListener once more.
        fragment.dataReference = FirebaseDatabase.getInstance().getReference(childName);
        fragment.dataReference.addValueEventListener(fragment.dataListener);

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
