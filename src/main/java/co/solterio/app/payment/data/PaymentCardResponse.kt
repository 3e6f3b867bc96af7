/*
 * Reads one payment-method entry from JSON into differently named Kotlin fields and converts it to
 * the domain PaymentCard.
 */
package co.solterio.app.payment.data

import co.solterio.app.payment.domain.model.PaymentCard

import com.google.gson.annotations.SerializedName

data class PaymentCardResponse(
        @SerializedName("id")
        val paymentCardId: String,
        @SerializedName("type")
        val cardType: String,
        @SerializedName("image")
        val cardImage: String,
        @SerializedName("label")
        val paymentLabel: String,
        @SerializedName("isDefault")
        val isDefaultCard: Boolean) {

    // Google Pay is listed as a payment method with the reserved id "pwg"
    fun isGooglePay(): Boolean = paymentCardId == "pwg"

    /**
     * Arguments are positional, so their order must match PaymentCard's constructor; cardType is
     * not carried into the model.
     */
    fun toModel() = PaymentCard(isDefaultCard, paymentCardId, paymentLabel, cardImage)
}
