package co.solterio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import co.solterio.SolterioApplication;

/**
 * The app's plain preferences. Getters never return null: a missing string reads as "", a missing
 * int as -1 and a missing boolean as false.
 */
public final class SolterioPreferences {

    private static final String PREFERENCES_NAME = "solterio_preferences";

    /**
     * Live feed refresh period in milliseconds.
     */
    private static final long TIMER_REPEAT_TIME = 5000L;

    private SolterioPreferences() {
    }

    private static SharedPreferences preferences() {
        return SolterioApplication.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringPref(String key) {
        return preferences().getString(key, "");
    }

    public static void putStringPref(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static int getIntPref(String key) {
        return preferences().getInt(key, -1);
    }

    public static void putIntPref(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static boolean getBooleanPref(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void putBooleanPref(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void removePref(String key) {
        preferences().edit().remove(key).apply();
    }

    public static long getTimerRepeatTime() {
        return TIMER_REPEAT_TIME;
    }

    /**
     * Clears every stored preference and the stored session with it, so the user is signed out.
     */
    public static void resetPreferences() {
        preferences().edit().clear().apply();
        SolterioEncryptedPreferences.clear();
    }
}
