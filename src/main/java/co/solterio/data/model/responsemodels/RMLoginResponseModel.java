/*
 * Maps a login response: a user id and token on success, or one of three error shapes on failure,
 * which getErrorMessageObject reduces to a single ResponseMessage. @SerializedName binds the uid,
 * errors and error JSON keys to these fields.
 */
package co.solterio.data.model.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class RMLoginResponseModel implements ErrorRepresentation {

    @SerializedName("uid")
    public String userID;
    public String token;
    @Expose
    @SerializedName("errors")
    public HashMap<String, String> errorsMap;
    @Expose
    @SerializedName("error")
    public HashMap<String, String> errorBody;
    public String message;
    public String externalId;

    @Override
    public ResponseMessage getErrorMessageObject() {
        // Checks the error sources in a fixed order: the error object's title and message keys
        // first, then the plain message, then the first entry of the errors map. If none is set,
        // an empty ResponseMessage is returned.
        ResponseMessage responseMessage = new ResponseMessage();
        if (errorBody != null) {
            responseMessage.setTitle(errorBody.get("title"));
            responseMessage.setText(errorBody.get("message"));
        } else if (message != null) {
            responseMessage.setText(message);
        } else if (errorsMap != null) {
            // HashMap has no defined iteration order, so with several errors the one shown is not
            // predictable. An empty but non-null map makes next() throw NoSuchElementException.
            Map.Entry<String, String> firstError = errorsMap.entrySet().iterator().next();
            responseMessage.setText(firstError.getValue());
        }
        return responseMessage;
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
        // Skips null fields and never prints externalId. With a null userID, the output begins
        // with a comma.
        final StringBuilder sb = new StringBuilder("RMLoginResponseModel{");
        if (userID != null) {
            sb.append("userID='").append(userID).append('\'');
        }
        if (token != null) {
            sb.append(", token='").append(token).append('\'');
        }
        if (errorsMap != null) {
            sb.append(", errorsMap=").append(errorsMap);
        }
        if (errorBody != null) {
            sb.append(", errorBody=").append(errorBody);
        }
        if (message != null) {
            sb.append(", message='").append(message).append('\'');
        }
        sb.append('}');
        return sb.toString();
    }
}
