/*
 * Stand-in for the Firebase Realtime Database's error. The in-memory tree has no network, so a
 * read fails only where FirebaseDatabase.denyReads refuses it.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String mMessage;

    DatabaseError(String message) {
        mMessage = message;
    }

    public Exception toException() {
        return new RuntimeException(mMessage);
    }
}
