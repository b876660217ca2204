/*
 * Stand-in for the Firebase Realtime Database client, which is not served here and whose servers
 * can't be reached: one in-memory tree, shared by every reference of this process.
 */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase sInstance;

    final Map<String, Object> mRoot = DatabaseReference.newNode();

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }
}
