/*
 * Holds a user's name, mobile and email and flattens them into an Android Parcel so the profile
 * can be passed as an Intent extra; mobile is the only required field.
 */
package co.solterio.app.settings.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Settings(
    var firstName: String? = null,
    var lastName: String? = null,
    val mobile: String,
    val email: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(mobile)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Settings> {
        override fun createFromParcel(parcel: Parcel): Settings {
            // Reads the strings in the same order writeToParcel wrote them, and forces mobile
            // non-null to match the constructor.
            return Settings(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Settings?> {
            return arrayOfNulls(size)
        }
    }
}
