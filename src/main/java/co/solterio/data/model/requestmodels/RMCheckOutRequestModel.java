/*
 * Holds the code, tip amount and device data of a checkout request, all set in the constructor.
 * The fields have package access, so the subclass in this package reads them directly.
 */
package co.solterio.data.model.requestmodels;

import java.math.BigDecimal;

/**
 *  The checkOut request payload model
 */
public class RMCheckOutRequestModel {
    String code;
    BigDecimal tipAmount;
    String deviceData;

    public RMCheckOutRequestModel(String code, BigDecimal tipAmount, String deviceData) {
        this.code = code;
        this.tipAmount = tipAmount;
        this.deviceData = deviceData;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RMCheckOutRequestModel{");
        if (code != null) {
            sb.append("code='").append(code).append('\'');
        }

        // The tip amount prints as null when absent, and deviceData is not part of this text.
        sb.append(", tipAmount=").append(tipAmount);

        sb.append('}');
        return sb.toString();
    }
}
