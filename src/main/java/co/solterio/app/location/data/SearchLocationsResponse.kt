/*
 * Unwraps the records array into a list of location models, one per entry, keeping order.
 */
package co.solterio.app.location.data

import com.google.gson.annotations.SerializedName

data class SearchLocationsResponse(
    @SerializedName("records") val bars: List<LocationResponse> = emptyList()
) {
    fun toModel() = bars.map { it.toModel() }
}
