/*
 * Holds a receipt as Gson parses it from JSON, with each field bound to its key by
 * @SerializedName, and turns it into the domain Receipt through toModel.
 */
package co.solterio.app.history.data

import co.solterio.app.history.domain.model.Receipt
import com.google.gson.annotations.SerializedName

/**
 * Money amounts, counts and time spent stay as nullable strings, and only hasCredit and
 * hasDiscounts are typed, as Boolean.
 */
data class ReceiptResponse(
    @SerializedName("fee") val fee: String?,
    @SerializedName("tip") val tip: String?,
    @SerializedName("tax") val tax: String?,
    @SerializedName("total") val total: String?,
    @SerializedName("subTotal") val subTotal: String?,
    @SerializedName("timeSpent") val timeSpent: String?,
    @SerializedName("discounts") val discounts: String?,
    @SerializedName("hasCredit") val hasCredit: Boolean,
    @SerializedName("totalItems") val totalItems: String?,
    @SerializedName("ticketNumber") val ticketNumber: String?,
    @SerializedName("hasDiscounts") val hasDiscounts: Boolean,
    @SerializedName("creditApplied") val creditApplied: String?,
    @SerializedName("serviceCharges") val serviceCharges: String?,
    @SerializedName("partialPayments") val partialPayments: String?,
    @SerializedName("totalWithCredit") val totalWithCredit: String?
) {
    fun toModel(): Receipt {
        // Arguments are passed by position, so their order must match Receipt's constructor; most
        // are String?, so swapping two of them would still compile.
        return Receipt(
            fee, tip, tax, total, subTotal, timeSpent, discounts, hasCredit,
            totalItems, ticketNumber, hasDiscounts, creditApplied, serviceCharges,
            partialPayments, totalWithCredit
        )
    }
}
