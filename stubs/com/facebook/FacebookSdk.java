// Stand-in for the Facebook SDK (sign-in and app events): no Facebook server; it only records
// that it was initialized.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private static volatile boolean initialized = false;

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static synchronized void sdkInitialize(Context applicationContext) {
        initialized = true;
        Log.d("FacebookSdk", "initialized for " + applicationContext.getPackageName());
    }
}
