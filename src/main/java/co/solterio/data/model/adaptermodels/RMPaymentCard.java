/*
 * Gson fills this card from JSON by the annotated keys rather than the field names, and the
 * accessors then read or replace those values; isGooglePay derives its answer from the id alone.
 */
package co.solterio.data.model.adaptermodels;

import com.google.gson.annotations.SerializedName;

/**
 * A payment method in a card list; the id "pwg" marks the Google Pay entry.
 */
public class RMPaymentCard {

    @SerializedName("id")
    private String paymentCardId;

    @SerializedName("type")
    private String cardType;

    @SerializedName("image")
    private String cardImage;

    @SerializedName("label")
    private String paymentLabel;

    /**
     * Stays false when the JSON has no isDefault key.
     */
    @SerializedName("isDefault")
    private boolean defaultCard;

    public String getPaymentCardId() {
        return paymentCardId;
    }

    public void setPaymentCardId(String paymentCardId) {
        this.paymentCardId = paymentCardId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getPaymentLabel() {
        return paymentLabel;
    }

    public void setPaymentLabel(String paymentLabel) {
        this.paymentLabel = paymentLabel;
    }

    public boolean isDefaultCard() {
        return defaultCard;
    }

    public void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    /**
     * Calling equals on the literal gives false for a null id, and the match is exact: "pwg" gives
     * true, "PWG" gives false.
     */
    public boolean isGooglePay() {
        return "pwg".equals(paymentCardId);
    }
}
