/*
 * Holds the nearby-locations payload as two lists of LocationResponse and flattens them into one
 * list of Location, with the bars entries first.
 */
package co.solterio.app.location.data

import co.solterio.app.location.domain.model.Location
import com.google.gson.annotations.SerializedName

data class NearbyLocationsResponse(
    @SerializedName("bars") val bars: List<LocationResponse> = emptyList(),
    @SerializedName("comingSoonBars") val comingSoonBars: List<LocationResponse> = emptyList()
) {
    /**
     * Example: two bars and one comingSoonBars entry give three Locations, the two bars in their
     * order, then the third with comingSoon forced to true whatever its JSON flag said.
     */
    fun toModel(): List<Location> {
        val openLocations = bars.map { it.toModel() }
        val comingSoonLocations = comingSoonBars.map { it.toModel().copy(comingSoon = true) }
        return openLocations + comingSoonLocations
    }
}
