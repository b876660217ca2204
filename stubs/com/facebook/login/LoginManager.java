/*
 * Stand-in for Facebook login, which is not served here: it holds no Facebook session, so there
 * is nothing to log out of.
 */
package com.facebook.login;

public class LoginManager {
    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void logOut() {
    }
}
