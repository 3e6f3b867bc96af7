/*
 * Holds the Gson-parsed overdue reply and turns it into the domain Overdue through toModel. The
 * text fields and amount are copied across, and each tab converts itself. Each card becomes a
 * PaymentMethod that keeps its id, label, image and default flag.
 */
package co.solterio.app.overdue.data

import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.core.data.model.PaymentMethodType
import co.solterio.app.overdue.domain.model.Overdue
import co.solterio.app.payment.data.PaymentCardResponse
import com.google.gson.annotations.SerializedName

/**
 * toModel renames amountMessage to amountHint and tryAgainButtonText to tryAgainHint. A card
 * becomes GOOGLE_PAY only when its isGooglePay() holds, and every other card becomes CREDIT_CARD.
 * isDefaultCard is copied per card without checking, so several cards may come out marked default.
 */
data class OverdueResponse(
    @SerializedName("title") val title: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("message") val message: String,
    @SerializedName("amountMessage") val amountMessage: String,
    @SerializedName("tryAgainButtonText") val tryAgainButtonText: String,
    @SerializedName("negativeAmount") val negativeAmount: Boolean,
    @SerializedName("hasOverduePayment") val hasOverduePayment: Boolean,
    @SerializedName("skin") val skin: Int,
    @SerializedName("overdueTabs") var overdueTabs: List<OverdueTabResponse> = emptyList(),
    @SerializedName("paymentMethods") var paymentMethods: List<PaymentCardResponse> = emptyList(),
) {
    /**
     * The response's negativeAmount, hasOverduePayment and skin are not carried into the model.
     */
    fun toModel(): Overdue = Overdue(
        title = title,
        message = message,
        amountHint = amountMessage,
        tryAgainHint = tryAgainButtonText,
        amount = amount,
        overdueTabs = overdueTabs.map { it.toModel() },
        paymentMethods = paymentMethods.map { response ->
            PaymentMethod(
                id = response.paymentCardId,
                label = response.paymentLabel,
                image = response.cardImage,
                type =
                    if (response.isGooglePay()) PaymentMethodType.GOOGLE_PAY
                    else PaymentMethodType.CREDIT_CARD,
                isDefault = response.isDefaultCard
            )
        }
    )
}
