// Stand-in for Firebase Remote Config (not served here): there is no server to fetch from, so
// nothing is activated and the app's defaults stay in force; the fetch is written to Logcat.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /**
     * Completes with false: no fetched values were activated.
     */
    public Task<Boolean> fetchAndActivate() {
        Log.d("FirebaseRemoteConfig", "fetchAndActivate: no Remote Config server, defaults stay");
        // The task is already complete when returned; the real one finishes only after a network
        // fetch.
        return Tasks.forResult(false);
    }
}
