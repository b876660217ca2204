/*
 * Stand-in for Firebase Auth's account metadata: when the account was made and last signed in.
 */
package com.google.firebase.auth;

public class FirebaseUserMetadata {
    private final long mCreationTimestamp;
    private final long mLastSignInTimestamp;

    public FirebaseUserMetadata(long creationTimestamp, long lastSignInTimestamp) {
        mCreationTimestamp = creationTimestamp;
        mLastSignInTimestamp = lastSignInTimestamp;
    }

    public long getCreationTimestamp() {
        return mCreationTimestamp;
    }

    public long getLastSignInTimestamp() {
        return mLastSignInTimestamp;
    }
}
