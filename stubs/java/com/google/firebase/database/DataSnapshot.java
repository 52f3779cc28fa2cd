/* Stand-in for Firebase's DataSnapshot: the value at a path, as nested HashMaps with string leaves. */
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
