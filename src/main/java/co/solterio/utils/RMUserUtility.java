/*
 * Static helpers for Gson conversion, colour lookup through the application context, and user
 * values read from the app's preference stores.
 */
package co.solterio.utils;

import androidx.core.content.ContextCompat;

import co.solterio.SolterioApplication;
import co.solterio.data.model.adaptermodels.RMUserProfile;

import com.google.gson.Gson;

public final class RMUserUtility {

    public static String toJson(Object src) {
        return new Gson().toJson(src);

    }

    /**
     * The result must be cast by the caller, as getUserProfile does.
     */
    public static Object fromJson(String json, Class model) {
        // Gson returns null for null or empty input, so getUserProfile gives null when nothing
        // usable is stored.
        return new Gson().fromJson(json, model);
    }

    public static int getColor(int colorRes) {
        return (ContextCompat.getColor(SolterioApplication.getContext(), colorRes));
    }

    public static String getUserId() {
        return SolterioApplication.getSecretSalt();
    }

    public static String getUserImageUrl() { // This method returns user's image url.
        return SolterioPreferences.getStringPref("USER_IMAGE_URL");
    }

    public static RMUserProfile getUserProfile() { // Method to get user profile.
        String json = SolterioPreferences.getStringPref("PROFILE");
        return (RMUserProfile) RMUserUtility.fromJson(json, RMUserProfile.class);
    }

    public static String getAccessToken() {
        return SolterioApplication.getSecretKey();
    }

    public static Boolean isLoggedIn() {

        // Logged in when either the encrypted auth token or the plain TOKEN preference is
        // non-empty.
        return !SolterioEncryptedPreferences.getAuthToken().isEmpty() || !SolterioPreferences.getStringPref("TOKEN").isEmpty();
    }


}
