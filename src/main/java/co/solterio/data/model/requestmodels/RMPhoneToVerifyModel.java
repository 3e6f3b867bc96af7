/*
 * Wraps a phone number that Gson serializes under the key number.
 */
package co.solterio.data.model.requestmodels;

import com.google.gson.annotations.SerializedName;

public class RMPhoneToVerifyModel {

    @SerializedName("number")
    private String number;

    public RMPhoneToVerifyModel(String number){
        this.number = number;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RMPhoneToVerifyModel{");
        // A null number leaves the text as RMPhoneToVerifyModel{}.
        if (number != null) {
            sb.append("number='").append(number).append('\'');
        }
        sb.append('}');
        return sb.toString();
    }
}
