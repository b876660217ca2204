/*
 * Stand-in for Firebase Auth's signed-in user: the account's details as the sign-in gave them.
 */
package com.google.firebase.auth;

import android.net.Uri;

import java.util.List;

public class FirebaseUser {
    private final String mUid;
    private final String mDisplayName;
    private final String mEmail;
    private final Uri mPhotoUrl;
    private final FirebaseUserMetadata mMetadata;
    private final List<UserInfo> mProviderData;

    /**
     * Firebase Auth's FirebaseUser is abstract and created only by the SDK, unlike this stub,
     * which callers construct directly.
     */
    public FirebaseUser(String uid, String displayName, String email, Uri photoUrl,
                        FirebaseUserMetadata metadata, List<UserInfo> providerData) {
        mUid = uid;
        mDisplayName = displayName;
        mEmail = email;
        mPhotoUrl = photoUrl;
        mMetadata = metadata;
        mProviderData = providerData;
    }

    public String getUid() {
        return mUid;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getEmail() {
        return mEmail;
    }

    public Uri getPhotoUrl() {
        return mPhotoUrl;
    }

    public FirebaseUserMetadata getMetadata() {
        return mMetadata;
    }

    public List<? extends UserInfo> getProviderData() {
        return mProviderData;
    }
}
