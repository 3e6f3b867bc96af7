/*
 * Describes a labelled link button with a style type and a target, and makes it Parcelable. The
 * enums are written as their names and rebuilt with valueOf.
 */
package co.solterio.app.location.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Button(
        val type: Type = Type.primary,
        val label: String?,
        val url: String?,
        val target: Target = Target.system
) : Parcelable {

    enum class Type {
        primary
    }

    enum class Target {
        webview, system
    }

    /**
     * Enums go into the Parcel as their name strings, so createFromParcel must match these names
     * exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeString(label)
        out.writeString(url)
        out.writeString(target.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Button> = object : Parcelable.Creator<Button> {

            // Fields are read in the order writeToParcel wrote them. valueOf throws
            // IllegalArgumentException on an unknown name, and !! throws if the string read is
            // null.
            override fun createFromParcel(parcel: Parcel): Button {
                return Button(
                        type = Type.valueOf(parcel.readString()!!),
                        label = parcel.readString(),
                        url = parcel.readString(),
                        target = Target.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Button?> {
                return arrayOfNulls(size)
            }
        }
    }
}
