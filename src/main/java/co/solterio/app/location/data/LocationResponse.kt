/*
 * Holds one location as Gson parses it from JSON, each property bound to its wire key by
 * @SerializedName, and turns it into the domain Location through toModel. Nested JSON objects map
 * to their own response types, which convert themselves the same way. The flag properties default
 * to false, so a missing key reads as not open, not checked in and so on.
 */
package co.solterio.app.location.data

import co.solterio.app.core.data.response.GeolocationResponse
import co.solterio.app.location.domain.model.Location
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys hours, geo and addrLines differ from the Kotlin names weekSchedule, geolocation
 * and addressLines, so renaming a property must keep its annotation unchanged.
 */
data class LocationResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("brief") val brief: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("distance") val distance: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("distanceInMiles") val distanceInMiles: Double?,
    @SerializedName("cannotCheckInReason") val cannotCheckInReason: String?,
    @SerializedName("ui") val ui: UIResponse?,
    @SerializedName("geo") val geolocation: GeolocationResponse?,
    @SerializedName("hours") val weekSchedule: WeekScheduleResponse?,
    @SerializedName("addrLines") val addressLines: AddressLinesResponse?,
    @SerializedName("images") val images: List<String>?,
    @SerializedName("image") val image: String?,
    @SerializedName("open") val open: Boolean = false,
    @SerializedName("checkedIn") val checkedIn: Boolean = false,
    @SerializedName("canCheckIn") val canCheckIn: Boolean = false,
    @SerializedName("comingSoon") val comingSoon: Boolean = false,
    @SerializedName("canViewTicket") val canViewTicket: Boolean = false,
    @SerializedName("showCannotCheckInReason") val showCannotCheckInReason: Boolean = false
) {
    /**
     * Copies every field one-to-one. Each nested response is converted only when present, so an
     * absent ui, geo, hours or addrLines object stays null in Location. A null images list becomes
     * an empty list, so Location callers never see null images.
     */
    fun toModel(): Location = Location(
        id = id,
        code = code,
        name = name,
        logo = logo,
        brief = brief,
        phone = phone,
        address = address,
        distance = distance,
        description = description,
        distanceInMiles = distanceInMiles,
        cannotCheckInReason = cannotCheckInReason,
        ui = ui?.toModel(),
        geolocation = geolocation?.toModel(),
        weekSchedule = weekSchedule?.toModel(),
        addressLines = addressLines?.toModel(),
        images = images ?: emptyList(),
        image = image,
        open = open,
        checkedIn = checkedIn,
        canCheckIn = canCheckIn,
        comingSoon = comingSoon,
        canViewTicket = canViewTicket,
        showCannotCheckInReason = showCannotCheckInReason
    )
}
