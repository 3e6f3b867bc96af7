/*
 * Maps a Gson-parsed two-line address onto the domain AddressLines, copying both nullable lines
 * unchanged.
 */
package co.solterio.app.location.data

import co.solterio.app.location.domain.model.AddressLines
import com.google.gson.annotations.SerializedName

data class AddressLinesResponse(
    @SerializedName("line1")
    val line1: String?,
    @SerializedName("line2")
    val line2: String?
) {

    /**
     * Null lines stay null here.
     */
    fun toModel(): AddressLines = AddressLines(
        line1 = line1,
        line2 = line2
    )

}
