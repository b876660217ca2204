/*
 * Stand-in for Firebase Auth's provider data: which provider signed the user in, under which uid.
 */
package com.google.firebase.auth;

public class UserInfo {
    private final String mProviderId;
    private final String mUid;

    public UserInfo(String providerId, String uid) {
        mProviderId = providerId;
        mUid = uid;
    }

    public String getProviderId() {
        return mProviderId;
    }

    public String getUid() {
        return mUid;
    }
}
