/*
 * Holds one parsed history record and turns it into a domain HistoryTab, handing each nested
 * response to its own toModel so the whole tree maps in one call.
 */
package co.solterio.app.history.data

import co.solterio.app.history.domain.model.HistoryTab
import com.google.gson.annotations.SerializedName

data class HistoryTabResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("when") val date: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("total") val amount: String?,
    @SerializedName("time") val time: TimeResponse?,
    @SerializedName("place") val place: PlaceResponse?,
    @SerializedName("receipt") val receipt: ReceiptResponse?,
    @SerializedName("paymentMethod") val paymentMethod: PaymentMethodResponse?,
    @SerializedName("items") val items: List<HistoryTabItemResponse>?,
) {
    /**
     * Null nested objects and a null items list stay null rather than becoming empty values; the
     * JSON keys "when" and "total" fill date and amount.
     */
    fun toModel() = HistoryTab(
        id = id,
        name = name,
        date = date,
        logo = logo,
        amount = amount,
        time = time?.toModel(),
        place = place?.toModel(),
        receipt = receipt?.toModel(),
        paymentMethod = paymentMethod?.toModel(),
        items = items?.map { it.toModel() })
}
