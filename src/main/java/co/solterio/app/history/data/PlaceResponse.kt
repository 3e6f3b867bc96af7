/*
 * Converts a parsed place into the domain Place; the strings pass straight through and only the
 * geolocation needs its own conversion.
 */
package co.solterio.app.history.data

import co.solterio.app.core.data.response.GeolocationResponse
import co.solterio.app.history.domain.model.Place
import com.google.gson.annotations.SerializedName

data class PlaceResponse (
    @SerializedName("geo") val geolocation: GeolocationResponse?,
    @SerializedName("name") val name: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("address") val address: String?,
) {
    /**
     * When "geo" is absent, geolocation is null, so the Place has no geolocation.
     */
    fun toModel() = Place(
        name = name,
        logo = logo,
        address = address,
        geolocation = geolocation?.toModel(),
    )
}
