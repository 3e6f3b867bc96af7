/*
 * Holds one live feed item under its Gson names and converts it to LiveFeedItem with every value
 * passed through.
 */
package co.solterio.app.location.data

import co.solterio.app.location.domain.model.LiveFeedItem
import com.google.gson.annotations.SerializedName

data class LiveFeedItemResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("quantity")
    val quantity: Int?,
    @SerializedName("pricePerUnit")
    val pricePerUnit: String?,
) {

    fun toModel(): LiveFeedItem = LiveFeedItem(
        id = id,
        name = name,
        quantity = quantity,
        pricePerUnit = pricePerUnit
    )

}
