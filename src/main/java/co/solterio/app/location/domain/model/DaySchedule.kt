/*
 * Holds one day's opening and closing times as optional strings and makes them Parcelable. It
 * writes open, then close, and reads them back in the same order.
 */
package co.solterio.app.location.domain.model

import android.os.Parcel
import android.os.Parcelable

data class DaySchedule(
        val open: String?,
        val close: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(open)
        out.writeString(close)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DaySchedule> = object : Parcelable.Creator<DaySchedule> {

            // A null time written by writeString reads back as null, so a day with only an opening
            // time keeps its null close.
            override fun createFromParcel(parcel: Parcel): DaySchedule {
                return DaySchedule(
                        open = parcel.readString(),
                        close = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DaySchedule?> {
                return arrayOfNulls(size)
            }
        }
    }
}
