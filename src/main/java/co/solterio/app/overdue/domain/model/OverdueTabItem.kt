/*
 * Holds one line of an overdue tab as four display strings so it can be passed between Android
 * components as a Parcelable. fromModel copies a response model's fields into it. writeToParcel
 * and createFromParcel must use the same field order, or values land in the wrong properties.
 */
package co.solterio.app.overdue.domain.model

import android.os.Parcel
import android.os.Parcelable

import co.solterio.data.model.responsemodels.OverdueTabItemResponseModel

data class OverdueTabItem(
    val name: String,
    val price: String,
    val quantity: String,
    val pricePerUnit: String
) : Parcelable {
    companion object {
        fun fromModel(model: OverdueTabItemResponseModel): OverdueTabItem = with(model) {
            OverdueTabItem(name, price, quantity, pricePerUnit)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<OverdueTabItem> = object : Parcelable.Creator<OverdueTabItem> {
            // Each readString() is asserted non-null, so a parcel missing a field throws instead
            // of building a partial item.
            override fun createFromParcel(source: Parcel): OverdueTabItem = OverdueTabItem(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )

            override fun newArray(size: Int): Array<OverdueTabItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(price)
        out.writeString(quantity)
        out.writeString(pricePerUnit)
    }
}
