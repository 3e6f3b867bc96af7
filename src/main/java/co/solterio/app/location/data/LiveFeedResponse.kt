/*
 * Describes a live feed payload made of string amounts, flags, nested ui, receipt and
 * payment-method objects, and an item list. toModel builds the domain LiveFeed by copying scalars
 * and converting each nested response.
 */
package co.solterio.app.location.data

import co.solterio.app.core.data.response.PaymentMethodResponse
import co.solterio.app.location.domain.model.LiveFeed
import com.google.gson.annotations.SerializedName

/**
 * Of the string amounts, only tax and subTotal are declared non-null.
 */
data class LiveFeedResponse(
    @SerializedName("tax")
    val tax: String,
    @SerializedName("fee")
    val fee: String?,
    @SerializedName("total")
    val total: String?,
    @SerializedName("credit")
    val credit: String?,
    @SerializedName("subTotal")
    val subTotal: String,
    @SerializedName("ticketNumber")
    val ticketNumber: String?,
    @SerializedName("partialPayment")
    val partialPayment: String?,
    @SerializedName("serviceCharges")
    val serviceCharges: String?,
    @SerializedName("open")
    val open: Boolean = false,
    @SerializedName("hasCredit")
    val hasCredit: Boolean = false,
    @SerializedName("hasDiscounts")
    val hasDiscounts: Boolean = false,
    @SerializedName("showOverdueScreen")
    val showOverdueScreen: Boolean = false,
    @SerializedName("ui")
    val ui: ReferDataResponse?,
    @SerializedName("receipt")
    val receipt: ReceiptResponse?,
    @SerializedName("paymentMethod")
    val paymentMethod: PaymentMethodResponse?,
    @SerializedName("items")
    val items: List<LiveFeedItemResponse> = emptyList(),
) {

    fun toModel(): LiveFeed = LiveFeed(
        tax = tax,
        fee = fee,
        credit = credit,
        subTotal = subTotal,
        ticketNumber = ticketNumber,
        partialPayment = partialPayment,
        serviceCharges = serviceCharges,
        open = open,
        hasCredit = hasCredit,
        hasDiscounts = hasDiscounts,
        showOverdueScreen = showOverdueScreen,
        ui = ui?.toModel(),
        receipt = receipt?.toModel(),
        paymentMethod = paymentMethod?.toModel(),
        items = items.map { it.toModel() }
    )

}
