/*
 * Stand-in for the Firebase Realtime Database client, which is not served here and whose servers
 * can't be reached: one in-memory tree, shared by every reference of this process.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase sInstance;

    final Map<String, Object> mRoot = DatabaseReference.newNode();
    final List<List<String>> mDeniedReads = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    /**
     * As the server's rules would, refuses reads at or under these paths from now on; none given
     * allows every read again.
     */
    public synchronized void denyReads(String... paths) {
        mDeniedReads.clear();
        for (String path : paths) {
            mDeniedReads.add(Arrays.asList(path.split("/")));
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }
}
