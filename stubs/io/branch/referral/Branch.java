// Stand-in for the Branch deep-link SDK: no Branch server. It reads the link's parameters from the
// launching intent's data (the link's query parameters) and hands them to the init callback, with
// "+clicked_branch_link", "+is_first_session" (true only on the app's first session since
// install) and "~referring_link" as Branch adds them.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    private static final String TAG = "Branch";
    private static final String PREFS = "branch_stand_in";
    private static final String KEY_OPENED_BEFORE = "opened_before";

    private static final Branch instance = new Branch();
    private static volatile boolean loggingEnabled = false;

    private String identity;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private Branch() {
    }

    public static void enableLogging() {
        loggingEnabled = true;
    }

    public static Branch getAutoInstance(Context context) {
        log("instance ready for " + context.getPackageName());
        return instance;
    }

    public static Branch getInstance() {
        return instance;
    }

    /**
     * Only a hierarchical Uri (a link such as https://host/path?key=value) counts as a clicked
     * link; its query parameters become the params, each value a string.
     */
    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean firstSession = !prefs.getBoolean(KEY_OPENED_BEFORE, false);
        prefs.edit().putBoolean(KEY_OPENED_BEFORE, true).apply();

        boolean clickedLink = data != null && data.isHierarchical();
        JSONObject params = new JSONObject();
        BranchError error = null;
        try {
            params.put("+clicked_branch_link", clickedLink);
            params.put("+is_first_session", firstSession);
            if (clickedLink) {
                params.put("~referring_link", data.toString());
                for (String key : data.getQueryParameterNames()) {
                    params.put(key, data.getQueryParameter(key));
                }
            }
        } catch (JSONException e) {
            error = new BranchError("Could not read the link " + data + ": " + e.getMessage(),
                    BranchError.ERR_BRANCH_INIT_FAILED);
        }
        log("session params " + params + (error == null ? "" : ", " + error));
        if (callback != null) {
            // The callback runs synchronously, before initSession returns, unlike Branch's, which
            // answers after its server replies.
            callback.onInitFinished(params, error);
        }
        return true;
    }

    public void setIdentity(String userIdentity) {
        // The identity is only kept in this object and logged; Branch sends it to its server.
        identity = userIdentity;
        log("identity set: " + userIdentity);
    }

    public void logout() {
        log("logout of identity " + identity);
        identity = null;
    }

    private static void log(String message) {
        if (loggingEnabled) {
            Log.d(TAG, message);
        }
    }
}
