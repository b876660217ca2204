/*
 * Stand-in for FirebaseUI's sign-in response: the error code that the sign-in screen's result
 * carries (10 no network, 20 unknown error).
 */
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    public static final String EXTRA_ERROR_CODE = "error_code";

    private final int mErrorCode;

    private IdpResponse(int errorCode) {
        mErrorCode = errorCode;
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        return resultIntent == null ? null : new IdpResponse(resultIntent.getIntExtra(EXTRA_ERROR_CODE, 0));
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
