/*
 * Describes a payment card in the live feed by its type, label and image. Gson reads the type from
 * the JSON key type, and the other two by field name.
 */
package co.solterio.data.model.responsemodels;

import co.solterio.app.core.data.model.PaymentMethodType;

import com.google.gson.annotations.SerializedName;

public class LiveFeedPaymentCard {

  @SerializedName("type")
  private PaymentMethodType paymentType;
  private String label;
  private String image;

  /**
   * All three fields stay null after this constructor.
   */
  public LiveFeedPaymentCard() {
  }

  public String getImage() {
    return this.image;
  }

  public String getLabel() {
    return this.label;
  }

  public PaymentMethodType getPaymentType() {
    return this.paymentType;
  }

  @Override
  public String toString() {
    // Every field is printed, nulls included. A blank card gives
    // LiveFeedPaymentCard{paymentType=null, label='null', image='null'}.
    return "LiveFeedPaymentCard{" +
        "paymentType=" + this.paymentType +
        ", label='" + this.label + '\'' +
        ", image='" + this.image + '\'' +
        '}';
  }

  public LiveFeedPaymentCard(PaymentMethodType paymentType, String label, String image) {
    this.paymentType = paymentType;
    this.label = label;
    this.image = image;
  }
}
