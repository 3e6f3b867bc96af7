/*
 * Holds a Gson-parsed open-tab reply and flattens it into a Tab, lifting the nested ui fields up
 * beside the ticket fields.
 */
package co.solterio.app.location.data

import co.solterio.app.location.domain.model.Tab
import com.google.gson.annotations.SerializedName

data class OpenTabResponse(
    @SerializedName("ticketId") val ticketId: String?,
    @SerializedName("ticketNumber") val ticketNumber: String?,
    @SerializedName("ui") val ui: UIResponse?
) {
    data class UIResponse(
        @SerializedName("openTabTitle") val openTabTitle: String?,
        @SerializedName("openTabMessage") val openTabMessage: String?,
        @SerializedName("feedStyle") val feedStyle: Int?
    )

    /**
     * A missing ui block yields null title, message and feed style, while ticket fields pass
     * through as parsed.
     */
    fun toModel() =
        Tab(ticketId, ticketNumber, ui?.openTabTitle, ui?.openTabMessage, ui?.feedStyle)
}
