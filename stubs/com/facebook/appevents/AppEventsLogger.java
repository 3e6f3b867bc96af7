// Stand-in for the Facebook SDK's app events: nothing is sent; each event is written to Logcat.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {

    public static void activateApp(Application application) {
        record("fb_mobile_activate_app " + application.getPackageName());
    }

    private static void record(String event) {
        Log.d("AppEventsLogger", event);
    }
}
