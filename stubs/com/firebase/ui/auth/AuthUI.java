/*
 * Stand-in for FirebaseUI's sign-in screen, which is not served here. Its intent names the screen
 * and carries the theme and the providers; no activity of this app answers it, and a result is
 * handed back as the real screen would, through FirebaseAuth.signIn and the activity result.
 */
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    public static final String GOOGLE_PROVIDER = "google.com";
    public static final String FACEBOOK_PROVIDER = "facebook.com";
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";
    public static final String EXTRA_THEME = "theme";
    public static final String EXTRA_PROVIDERS = "providers";

    private static final AuthUI sInstance = new AuthUI();

    public static AuthUI getInstance() {
        return sInstance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        private final String mProviderId;

        private IdpConfig(String providerId) {
            mProviderId = providerId;
        }

        public static class Builder {
            private final String mProviderId;

            public Builder(String providerId) {
                mProviderId = providerId;
            }

            public IdpConfig build() {
                return new IdpConfig(mProviderId);
            }
        }
    }

    public static class SignInIntentBuilder {
        private final Intent mIntent = new Intent(ACTION_SIGN_IN);

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            mIntent.putExtra(EXTRA_THEME, theme);
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            ArrayList<String> providerIds = new ArrayList<>();
            for (IdpConfig provider : providers) {
                providerIds.add(provider.mProviderId);
            }
            mIntent.putStringArrayListExtra(EXTRA_PROVIDERS, providerIds);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }
}
