/*
 * Holds one line item of an overdue tab as Gson reads it from JSON, with every value kept as a
 * string.
 */
package co.solterio.app.overdue.data

import co.solterio.app.overdue.domain.model.OverdueTabItem
import com.google.gson.annotations.SerializedName

data class OverdueTabItemResponse(
    @SerializedName("name") val name: String,
    @SerializedName("price") val price: String,
    @SerializedName("quantity") val quantity: String,
    @SerializedName("pricePerUnit") val pricePerUnit: String
) {
    /**
     * The arguments are passed by position, so their order must follow the parameters of
     * OverdueTabItem.
     */
    fun toModel() = OverdueTabItem(name, price, quantity, pricePerUnit)
}
