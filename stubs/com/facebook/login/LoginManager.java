// Stand-in for the Facebook SDK's sign-in: there is no Facebook session to hold; logging out is
// written to Logcat.
package com.facebook.login;

import android.util.Log;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Clears nothing, unlike Facebook's logOut, which clears the current access token and profile.
     */
    public void logOut() {
        Log.d("LoginManager", "logOut");
    }
}
