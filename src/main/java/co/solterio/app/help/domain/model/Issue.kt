/*
 * Holds one help issue and makes it Parcelable by hand so it can travel as an Intent extra.
 * writeToParcel and CREATOR must keep the same field order, or every field after a mismatch is
 * read into the wrong property.
 */
package co.solterio.app.help.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Issue(
    val id: String,
    val name: String,
    val topicCode: String,
    val description: String,
    val withSubmitForm: Boolean
) : Parcelable {

    enum class Type(val label: String) {
        ACCOUNT("account"),
        CHECKOUT("checkout"),
        PAYMENTS("payments"),
        HOW_TO_USE("how-to-use")
    }

    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order, and the Boolean is sent as an Int: true as 1, false
     * as 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(topicCode)
        out.writeString(description)
        out.writeInt(if (withSubmitForm) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Issue> {
        /**
         * Reads in the same order as writeToParcel; any nonzero Int becomes true, and a null
         * string throws on the !! assertion.
         */
        override fun createFromParcel(parcel: Parcel): Issue =
            Issue(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                0 != parcel.readInt()
            )

        override fun newArray(size: Int): Array<Issue?> = arrayOfNulls(size)
    }
}
