/*
 * Holds the UI flags and button list parsed from JSON by Gson and turns them into the domain UI
 * model, converting each button through its own toModel.
 */
package co.solterio.app.location.data

import co.solterio.app.location.domain.model.UI
import com.google.gson.annotations.SerializedName

data class UIResponse(
        @SerializedName("showFbBtn")
        val showFbBtn: Boolean = false,

        @SerializedName("loadSocial")
        val loadSocial: Boolean = false,

        @SerializedName("showReferAFriend")
        val showReferAFriend: Boolean = false,

        @SerializedName("buttons")
        val buttons: List<ButtonResponse> = emptyList()
) {
    /**
     * map keeps the buttons in the order they came in the response.
     */
    fun toModel(): UI = UI(
            showFbBtn = showFbBtn,
            loadSocial = loadSocial,
            buttons = buttons.map { it.toModel() })
}
