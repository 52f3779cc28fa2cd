/*
 * Stand-in for the Firebase Realtime Database client (not served here). It reads the whole
 * database tree from a JSON file named by the system property "firebase.database.file"
 * (default stubs/firebase/database.json) and hands out references to its paths.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty(FILE_PROPERTY, "stubs/firebase/database.json"), path);
    }
}
