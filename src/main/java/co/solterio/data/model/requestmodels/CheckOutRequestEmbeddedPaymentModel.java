/*
 * Extends the checkout request with a nonce and passes code, tip amount and device data to the
 * parent constructor. Its toString prints all four values.
 */
package co.solterio.data.model.requestmodels;

import java.math.BigDecimal;

/**
 *  The checkOut request payload model
 */
public class CheckOutRequestEmbeddedPaymentModel extends RMCheckOutRequestModel {

  private String nonce;

  public CheckOutRequestEmbeddedPaymentModel(String code, BigDecimal tipAmount, String nonce, String deviceData) {
    super(code, tipAmount, deviceData);
    this.nonce = nonce;
  }

  @Override
  public String toString() {
    final StringBuffer sb = new StringBuffer("CheckOutRequestEmbeddedPaymentModel{");
    // A null code is left out, so the text then begins with a comma, as in
    // CheckOutRequestEmbeddedPaymentModel{, tipAmount=5, ...}.
    if (code != null) {
      sb.append("code='").append(code).append('\'');
    }

    // The remaining three values are appended even when null, and print as null.
    sb.append(", tipAmount=").append(tipAmount);

    sb.append(", nonce='").append(nonce).append('\'');
    sb.append(", deviceData='").append(deviceData).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
