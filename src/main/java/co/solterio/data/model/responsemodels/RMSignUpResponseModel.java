/*
 * Maps a sign-up response: a user id read from the uid key, a token, an external id and a map of
 * errors.
 */
package co.solterio.data.model.responsemodels;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class RMSignUpResponseModel {

    @SerializedName("uid") String userID;
    String token;
    public HashMap<String,String> errors;
    public String externalId;

    /**
     * Returns the map itself, not a copy, so a caller's changes show in this model.
     */
    public HashMap<String, String> getErrorHashMap() {
        return errors;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getToken() {
        return token;
    }

    public String getUserID() {
        return userID;
    }

    @Override
    public String toString() {
        // Token is printed first and null fields are skipped. externalId is never printed.
        final StringBuilder sb = new StringBuilder("RMSignUpResponseModel{");
        if (token != null) {
            sb.append("token='").append(token).append('\'');
        }
        if (userID != null) {
            sb.append(", userID='").append(userID).append('\'');
        }
        if (errors != null) {
            sb.append(", errors=").append(errors);
        }
        sb.append('}');
        return sb.toString();
    }
}
