/*
 * Common base for API responses, holding error details as a single error string, a map of field
 * errors, a reason and a message. getError picks one error string from these fields.
 * getErrorMessageObject builds a ResponseMessage from the reason, the error and the map's keys,
 * and falls back to the api_error string resource.
 */
package co.solterio.data.model.responsemodels;

import co.solterio.SolterioApplication;
import co.solterio.rooamapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RMBaseResponseModel implements ErrorRepresentation {

  private String error;

  private HashMap<String, String> errors;

  private String reason;

  public String message;


  /**
   * Prefers error, then the value of the first map entry, then a fixed fallback text; because of
   * that fallback it never returns null.
   */
  public String getError() {
    if (error != null) {
      return error;
    }
    if (errors != null && !errors.isEmpty()) {
      // HashMap iteration order is unspecified, so when there are several field errors, which one
      // is returned is not fixed.
      return errors.entrySet().iterator().next().getValue();
    }
    return "Some unexpected error";
  }

  @Override
  public ResponseMessage getErrorMessageObject() {
    ResponseMessage responseMessage = new ResponseMessage();
    // With a reason, the reason becomes the text and getError becomes the title. For example,
    // reason 'Card expired' with error 'Payment failed' gives the title 'Payment failed' and the
    // text 'Card expired'.
    if (getReason() != null) {
      responseMessage.setText(getReason());
      if (getError() != null) {
        responseMessage.setTitle(getError());
      }
    } else if (getError() != null) {
      responseMessage.setText(getError());
      if (errors!= null) {
        responseMessage.setKeys(new ArrayList<>(errors.keySet()));
      }
    } else if (errors != null) {
      responseMessage.setKeys(new ArrayList<>(errors.keySet()));
      responseMessage.setText(errors.entrySet().iterator().next().getValue());
    } else {
      responseMessage.setText(SolterioApplication.getInstance().getResources().getString(R.string.api_error));
    }
    return responseMessage;
  }

  public HashMap<String, String> getErrors() {
    return errors;
  }

  public String getMessage() {
    return message;
  }

  public String getReason() {
    return reason;
  }

  @Override
  public String toString() {
    // Null fields are skipped. If errors is null, the text begins with a comma, as in
    // RMBaseResponseModel{, error='x'}.
    final StringBuilder sb = new StringBuilder("RMBaseResponseModel{");
    if (errors != null) {
      sb.append("errors=").append(errors);
    }
    if (error != null) {
      sb.append(", error='").append(error).append('\'');
    }
    if (reason != null) {
      sb.append(", reason='").append(reason).append('\'');
    }

    if (message != null) {
      sb.append(", message='").append(message).append('\'');
    }
    sb.append('}');
    return sb.toString();
  }

  public RMBaseResponseModel(String message) {
    this.message = message;
  }

  public RMBaseResponseModel() {
  }
}
