/*
 * Holds four nullable strings for one line item and parcels them as four consecutive strings,
 * which CREATOR reads back in the same order.
 */
package co.solterio.app.history.domain.model

import android.os.Parcel
import android.os.Parcelable

data class HistoryTabItem(
  val name: String?,
  val price: String?,
  val quantity: String?,
  val pricePerUnit: String?
) : Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(name); out.writeString(price); out.writeString(quantity); out.writeString(pricePerUnit)
  }
  companion object CREATOR : Parcelable.Creator<HistoryTabItem> {
    /**
     * Kotlin evaluates arguments left to right, so the four reads fill name, price, quantity and
     * pricePerUnit in write order.
     */
    override fun createFromParcel(parcel: Parcel) = HistoryTabItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
    override fun newArray(size: Int) = arrayOfNulls<HistoryTabItem>(size)
  }
}
