/*
 * Carries a history tab record between Android components by writing its fields to a Parcel by
 * hand and reading them back positionally. Five strings go first, then the nested Time, Place,
 * Receipt and PaymentMethod objects and the item list, each guarded by a presence flag.
 * createFromParcel must mirror writeToParcel step for step, or every later field is misread.
 */
package co.solterio.app.history.domain.model

import android.os.Parcel
import android.os.Parcelable

import co.solterio.app.core.data.model.PaymentMethod
import kotlinx.parcelize.parcelableCreator

data class HistoryTab(
  val id: String?,
  val name: String?,
  val date: String?,
  val logo: String?,
  val amount: String?,
  val time: Time?,
  val place: Place?,
  val receipt: Receipt?,
  val paymentMethod: PaymentMethod?,
  val items: List<HistoryTabItem>?
) : Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(name)
    out.writeString(date)
    out.writeString(logo)
    out.writeString(amount)
    // Each nullable object is preceded by an int, 0 for null and 1 for present, and only when it
    // is 1 do the nested object's own bytes follow.
    if (time == null) out.writeInt(0) else {out.writeInt(1); time.writeToParcel(out, flags)}
    if (place == null) out.writeInt(0) else {out.writeInt(1); place.writeToParcel(out, flags)}
    if (receipt == null) out.writeInt(0) else {out.writeInt(1); receipt.writeToParcel(out, flags)}
    if (paymentMethod == null) out.writeInt(0) else {out.writeInt(1); paymentMethod.writeToParcel(out, flags)}
    // The list writes its flag, then its count, then each item, so two items give 1, 2, item,
    // item; an empty list gives 1, 0 and reads back as an empty list, not null.
    if (items == null) out.writeInt(0) else {out.writeInt(1); out.writeInt(items.size); for (i in items) i.writeToParcel(out, flags)}
  }
  companion object CREATOR : Parcelable.Creator<HistoryTab> {
    override fun createFromParcel(parcel: Parcel): HistoryTab {
      // These reads must keep the write order, since swapping any two shifts every field after
      // them.
      val id = parcel.readString(); val name = parcel.readString(); val date = parcel.readString(); val logo = parcel.readString(); val amount = parcel.readString()
      val time = if (parcel.readInt() == 0) null else Time.CREATOR.createFromParcel(parcel)
      val place = if (parcel.readInt() == 0) null else Place.CREATOR.createFromParcel(parcel)
      val receipt = if (parcel.readInt() == 0) null else Receipt.CREATOR.createFromParcel(parcel)
      // This creator comes from parcelize's parcelableCreator lookup instead of a companion
      // reference.
      val paymentMethod = if (parcel.readInt() == 0) null else parcelableCreator<PaymentMethod>().createFromParcel(parcel)
      val items = if (parcel.readInt() == 0) null else parcel.readInt().let { count -> ArrayList<HistoryTabItem>(count).apply { for (i in 0 until count) add(HistoryTabItem.CREATOR.createFromParcel(parcel)) } }
      return HistoryTab(id, name, date, logo, amount, time, place, receipt, paymentMethod, items)
    }
    override fun newArray(size: Int) = arrayOfNulls<HistoryTab>(size)
  }
}
