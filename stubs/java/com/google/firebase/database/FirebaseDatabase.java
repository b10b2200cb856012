// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served): one
// in-process tree store per app run. Writes the app makes are kept in memory and reach the
// listeners registered on this device; there is no server and no sync between devices.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final TreeStore store = new TreeStore();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(store, new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
