/*
 * Static helpers that store session credentials in SolterioEncryptedPreferences, store an external
 * user id, and give a session id to Branch as the user identity.
 */
package co.solterio.utils;

import io.branch.referral.Branch;

public class AuthUtils {

    public static void saveSession(String sessionId, String authToken) {
        saveSessionDetails(sessionId, authToken, "");
    }

    public static void saveSessionDetails(String sessionId, String authToken, String refreshToken) {

        String refreshTokenTemp = refreshToken;

        // A null refresh token is stored as an empty string, the same value saveSession writes.
        if (refreshToken == null) {
            refreshTokenTemp = "";
        }

        SolterioEncryptedPreferences.setAuthToken(authToken);
        SolterioEncryptedPreferences.setSessionId(sessionId);
        SolterioEncryptedPreferences.setRefreshToken(refreshTokenTemp);
    }

    public static void saveExternalUserId(String externalUserId) {
        SolterioEncryptedPreferences.storeExternalUserId(externalUserId);
    }

    public static void setBranchIdentity(String sessionId) {
        Branch.getInstance().setIdentity(sessionId);
    }
}
