/*
 * Holds two optional address lines and makes them Parcelable, so Android can pass them between
 * components in a Parcel.
 */
package co.solterio.app.location.domain.model

import android.os.Parcel
import android.os.Parcelable

data class AddressLines(
        val line1: String?,
        val line2: String?
) : Parcelable {

    /**
     * createFromParcel must read in this same order, line1 then line2. If the orders differ, the
     * lines come back swapped.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(line1)
        out.writeString(line2)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, where the Parcelable framework looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AddressLines> = object : Parcelable.Creator<AddressLines> {

            override fun createFromParcel(parcel: Parcel): AddressLines {
                return AddressLines(
                        line1 = parcel.readString(),
                        line2 = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AddressLines?> {
                return arrayOfNulls(size)
            }
        }
    }
}
