/*
 * Holds a Gson-parsed refer and tip settings reply and converts it, with each nested button and
 * tip option, into a ReferData.
 */
package co.solterio.app.location.data

import co.solterio.app.location.domain.model.ReferData
import com.google.gson.annotations.SerializedName

data class ReferDataResponse(
    @SerializedName("feedStyle") val feedStyle: Int?,
    @SerializedName("openTabTitle") val openTabTitle: String?,
    @SerializedName("openTabMessage") val openTabMessage: String?,
    @SerializedName("selectedTipLabel") val selectedTipLabel: String?,
    @SerializedName("showReferAFriend") val showReferAFriend: Boolean = false,
    @SerializedName("items") val buttons: List<ButtonResponse>? = emptyList(),
    @SerializedName("tipOptions") val tipOptions: List<TipOptionResponse>? = emptyList()
) {
    /**
     * A null buttons or tipOptions list becomes an empty list; for example, items null with two
     * tip options gives zero buttons and two TipOptions, in reply order.
     */
    fun toModel() = ReferData(
        feedStyle, openTabTitle, openTabMessage, selectedTipLabel, showReferAFriend, buttons?.map {
            it.toModel()
        } ?: emptyList(), tipOptions?.map { it.toModel() } ?: emptyList()
    )


}
