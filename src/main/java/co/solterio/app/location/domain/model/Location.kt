/*
 * Describes a location with display, schedule and check-in fields, and copies it to and from an
 * Android Parcel by hand. writeToParcel writes each field in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. Any field that is added, removed or
 * moved must therefore change on both sides together. The nullable distance and nested objects are
 * preceded by an int marker, where 0 means absent, and booleans travel as ints. The derived status
 * and primaryButton are computed on each read and are not parcelled.
 */
package co.solterio.app.location.domain.model

import android.os.Parcel
import android.os.Parcelable
import co.solterio.app.core.data.model.Geolocation
import kotlinx.parcelize.parcelableCreator

/**
 * Only code and the flags are non-null, and images defaults to empty; createFromParcel asserts
 * code with !!, so a parcel carrying null there throws on read.
 */
data class Location(
    val id: String?,
    val code: String,
    val name: String?,
    val logo: String?,
    val brief: String?,
    val phone: String?,
    val address: String?,
    val distance: String?,
    val description: String?,
    val distanceInMiles: Double?,
    val cannotCheckInReason: String?,
    val ui: UI?,
    val geolocation: Geolocation?,
    val weekSchedule: WeekSchedule?,
    val addressLines: AddressLines?,
    val images: List<String> = emptyList(),
    val image: String?,
    val open: Boolean = false,
    val checkedIn: Boolean = false,
    val canCheckIn: Boolean = false,
    val comingSoon: Boolean = false,
    val canViewTicket: Boolean = false,
    val showCannotCheckInReason: Boolean = false
) : Parcelable {

    enum class Status {
        OPEN, CLOSED, COMING_SOON
    }

    /**
     * comingSoon is checked before open: with both true the result is COMING_SOON, and with
     * neither true it is CLOSED.
     */
    val status: Status
        get() = when {
            comingSoon -> Status.COMING_SOON
            open -> Status.OPEN
            else -> Status.CLOSED
        }

    /**
     * Yields null when ui is null, when its buttons are null, or when no button has the primary
     * type; otherwise it returns the first match in list order.
     */
    val primaryButton: Button?
        get() = ui?.buttons?.firstOrNull { it.type == Button.Type.primary }

    /**
     * The companion is named CREATOR so that it compiles to the static CREATOR field the
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location =
            Location(
                id = parcel.readString(),
                code = parcel.readString()!!,
                name = parcel.readString(),
                logo = parcel.readString(),
                brief = parcel.readString(),
                phone = parcel.readString(),
                address = parcel.readString(),
                distance = parcel.readString(),
                description = parcel.readString(),
                distanceInMiles = if (parcel.readInt() == 0) null else parcel.readDouble(),
                cannotCheckInReason = parcel.readString(),
                ui = if (parcel.readInt() == 0) null else UI.CREATOR.createFromParcel(parcel),
                geolocation = if (parcel.readInt() == 0) null else parcelableCreator<Geolocation>().createFromParcel(parcel),
                weekSchedule = if (parcel.readInt() == 0) null else WeekSchedule.CREATOR.createFromParcel(parcel),
                addressLines = if (parcel.readInt() == 0) null else AddressLines.CREATOR.createFromParcel(parcel),
                images = parcel.createStringArrayList()!!,
                image = parcel.readString(),
                open = parcel.readInt() != 0,
                checkedIn = parcel.readInt() != 0,
                canCheckIn = parcel.readInt() != 0,
                comingSoon = parcel.readInt() != 0,
                canViewTicket = parcel.readInt() != 0,
                showCannotCheckInReason = parcel.readInt() != 0
            )

        /**
         * The slots start as null and are filled later by the caller.
         */
        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(code)
        out.writeString(name)
        out.writeString(logo)
        out.writeString(brief)
        out.writeString(phone)
        out.writeString(address)
        out.writeString(distance)
        out.writeString(description)
        // Nullable values are preceded by a 0/1 marker telling whether the value follows
        if (distanceInMiles == null) out.writeInt(0) else {
            // Marker 1 tells the reader that a double follows; the reader pulls that double only
            // after seeing a non-zero marker.
            out.writeInt(1)
            out.writeDouble(distanceInMiles)
        }
        out.writeString(cannotCheckInReason)
        if (ui == null) out.writeInt(0) else {
            out.writeInt(1)
            // The nested object writes itself inline, so its own layout must match what UI.CREATOR
            // reads at the same offset.
            ui.writeToParcel(out, flags)
        }
        if (geolocation == null) out.writeInt(0) else {
            out.writeInt(1)
            geolocation.writeToParcel(out, flags)
        }
        if (weekSchedule == null) out.writeInt(0) else {
            out.writeInt(1)
            weekSchedule.writeToParcel(out, flags)
        }
        if (addressLines == null) out.writeInt(0) else {
            out.writeInt(1)
            addressLines.writeToParcel(out, flags)
        }
        // The reader asserts this list non-null with !!, which holds because images itself is
        // non-null.
        out.writeStringList(images)
        out.writeString(image)
        // Each flag is written as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (open) 1 else 0)
        out.writeInt(if (checkedIn) 1 else 0)
        out.writeInt(if (canCheckIn) 1 else 0)
        out.writeInt(if (comingSoon) 1 else 0)
        out.writeInt(if (canViewTicket) 1 else 0)
        out.writeInt(if (showCannotCheckInReason) 1 else 0)
    }

}
