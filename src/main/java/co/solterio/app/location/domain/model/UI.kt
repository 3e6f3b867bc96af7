/*
 * Parcelable social settings for a location: whether the Facebook button shows, whether social
 * content loads, and a list of buttons. writeToParcel and CREATOR must stay in step, since a
 * parcel is read back in the order it was written.
 */
package co.solterio.app.location.domain.model

import android.os.Parcel
import android.os.Parcelable

data class UI(
        val showFbBtn: Boolean = false,
        val loadSocial: Boolean = false,
        val buttons: List<Button> = emptyList()
) : Parcelable {

    /**
     * The flags go first, then the buttons; createFromParcel reads them back in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The booleans are written as 1 or 0, and any value other than zero reads back as true.
        out.writeInt(if (showFbBtn) 1 else 0)
        out.writeInt(if (loadSocial) 1 else 0)
        out.writeTypedList(buttons)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so there are no special contents to report.
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UI> = object : Parcelable.Creator<UI> {

            override fun createFromParcel(parcel: Parcel): UI {
                return UI(
                        showFbBtn = parcel.readInt() != 0,
                        loadSocial = parcel.readInt() != 0,
                        buttons = parcel.createTypedArrayList(Button.CREATOR) ?: emptyList()
                )
            }

            override fun newArray(size: Int): Array<UI?> {
                return arrayOfNulls(size)
            }
        }
    }
}
