/*
 * Stand-in for Firebase's DatabaseReference: a path in the JSON tree that FirebaseDatabase names.
 * A value listener gets the path's snapshot on the main thread (nested maps with string leaves),
 * or onCancelled when the file cannot be read.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;

public class DatabaseReference {
    private final String file;
    private final String path;

    DatabaseReference(String file, String path) {
        this.file = file;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // Delivers once; real Firebase keeps the listener and calls it again on every change.
        new Handler(Looper.getMainLooper()).post(() -> {
            Object value;
            try {
                value = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                for (String child : path.split("/")) {
                    if (!child.isEmpty() && value != null) {
                        value = ((JSONObject) value).opt(child);
                    }
                }
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError("Cannot read " + file + ": " + e));
                return;
            }
            listener.onDataChange(new DataSnapshot(toValue(value)));
        });
        return listener;
    }

    private static Object toValue(Object json) {
        if (json instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toValue(((JSONObject) json).opt(key)));
            }
            return map;
        }
        // Numbers and booleans arrive as text, such as "3", where Firebase gives Long, Double or
        // Boolean.
        return json == null || json == JSONObject.NULL ? null : String.valueOf(json);
    }
}
