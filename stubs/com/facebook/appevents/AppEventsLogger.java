// Stand-in for the Facebook SDK's app events: nothing is sent; each event is kept in a list and
// written to Logcat.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {

    private static final List<String> loggedEvents = new ArrayList<>();

    public static void activateApp(Application application) {
        record("fb_mobile_activate_app " + application.getPackageName());
    }

    /**
     * For tests: the events logged so far, oldest first.
     */
    public static synchronized List<String> getLoggedEvents() {
        return new ArrayList<>(loggedEvents);
    }

    private static synchronized void record(String event) {
        loggedEvents.add(event);
        Log.d("AppEventsLogger", event);
    }
}
