/*
 * Holds one history tab item as read from JSON by Gson. Its four nullable strings are copied into
 * HistoryTabItem by toModel.
 */
package co.solterio.app.history.data

import co.solterio.app.history.domain.model.HistoryTabItem
import com.google.gson.annotations.SerializedName

data class HistoryTabItemResponse(

        @SerializedName("name")
        val name: String?,

        @SerializedName("price")
        val price: String?,

        @SerializedName("quantity")
        val quantity: String?,

        @SerializedName("pricePerUnit")
        val pricePerUnit: String?

) {

    /**
     * Values stay strings; none are parsed into numbers.
     */
    fun toModel() = HistoryTabItem(
            name = name,
            price = price,
            quantity = quantity,
            pricePerUnit = pricePerUnit
    )

}
