package co.solterio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import co.solterio.SolterioApplication;

/**
 * The session's secrets, kept in their own private preferences file apart from the plain ones.
 * Getters never return null: a missing value reads as "".
 */
public final class SolterioEncryptedPreferences {

    private static final String PREFERENCES_NAME = "solterio_session";

    private static final String KEY_AUTH_TOKEN = "auth_token";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXTERNAL_USER_ID = "external_user_id";

    private SolterioEncryptedPreferences() {
    }

    private static SharedPreferences preferences() {
        return SolterioApplication.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return preferences().getString(key, "");
    }

    private static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getAuthToken() {
        return get(KEY_AUTH_TOKEN);
    }

    /**
     * The auth token and session id are sent as secrets: the copies cached for the request headers
     * are dropped whenever they change, so the next request sends the new ones.
     */
    public static void setAuthToken(String authToken) {
        put(KEY_AUTH_TOKEN, authToken);
        SolterioApplication.clearCachedSecrets();
    }

    public static void setSessionId(String sessionId) {
        put(KEY_SESSION_ID, sessionId);
        SolterioApplication.clearCachedSecrets();
    }

    public static void setRefreshToken(String refreshToken) {
        put(KEY_REFRESH_TOKEN, refreshToken);
    }

    public static String getExternalUserId() {
        return get(KEY_EXTERNAL_USER_ID);
    }

    /**
     * A null id removes the stored one.
     */
    public static void storeExternalUserId(String externalUserId) {
        put(KEY_EXTERNAL_USER_ID, externalUserId);
    }

    /**
     * The secret key sent as X-Auth-Token: the stored auth token.
     */
    public static String getSecretKey() {
        return getAuthToken();
    }

    /**
     * The secret salt sent as X-Auth-Id: the stored session id.
     */
    public static String getSecretSalt() {
        return get(KEY_SESSION_ID);
    }

    static void clear() {
        preferences().edit().clear().apply();
        SolterioApplication.clearCachedSecrets();
    }
}
