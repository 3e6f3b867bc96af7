/*
 * Gson fills the nullable longitude and latitude from the JSON keys "lng" and "lat", and toModel
 * passes both unchanged to Geolocation.
 */
package co.solterio.app.core.data.response

import co.solterio.app.core.data.model.Geolocation

import com.google.gson.annotations.SerializedName

data class GeolocationResponse(
    @SerializedName("lng") val longitude: String?,
    @SerializedName("lat") val latitude: String?
) {

    fun toModel() = Geolocation(longitude, latitude)

}
