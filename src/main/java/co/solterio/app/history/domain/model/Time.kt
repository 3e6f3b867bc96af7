/*
 * Holds a date with check-in and check-out strings, any of which may be null, and passes them
 * through a Parcel in a fixed order that the private constructor reads back.
 */
package co.solterio.app.history.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Time(val date: String?, val checkIn: String?, val checkOut: String?) : Parcelable {

    /**
     * The three reads must follow the order of the writes in writeToParcel, or the values land in
     * the wrong fields.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(date)
        out.writeString(checkIn)
        out.writeString(checkOut)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Time> {
            override fun createFromParcel(parcel: Parcel): Time {
                return Time(parcel)
            }

            override fun newArray(size: Int): Array<Time?> {
                return arrayOfNulls(size)
            }
        }
    }
}
