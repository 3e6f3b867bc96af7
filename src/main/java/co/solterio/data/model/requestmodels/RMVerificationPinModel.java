/*
 * Wraps a verification pin that Gson writes under the key pin, and shows the pin in toString when
 * it is set.
 */
package co.solterio.data.model.requestmodels;

import com.google.gson.annotations.SerializedName;

public class RMVerificationPinModel {

    @SerializedName("pin")
    private String pin;

    public RMVerificationPinModel(String pin){
        this.pin = pin;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RMVerificationPinModel{");
        // A null pin leaves the text as RMVerificationPinModel{}.
        if (pin != null) {
            sb.append("pin='").append(pin).append('\'');
        }
        sb.append('}');
        return sb.toString();
    }
}
