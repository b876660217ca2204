/*
 * Stand-in for the Firebase Realtime Database's error. The in-memory tree has no rules and no
 * network, so no read of this stand-in fails.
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
