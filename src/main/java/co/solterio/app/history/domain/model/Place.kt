/*
 * Parcels a place as three nullable strings followed by an optional Geolocation, which a 0/1
 * presence int guards so that null survives the round trip.
 */
package co.solterio.app.history.domain.model

import android.os.Parcel
import android.os.Parcelable

import co.solterio.app.core.data.model.Geolocation
import kotlinx.parcelize.parcelableCreator

data class Place(
  val name: String?,
  val logo: String?,
  val address: String?,
  val geolocation: Geolocation?
) : Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(name); out.writeString(logo); out.writeString(address)
    if (geolocation == null) out.writeInt(0) else {out.writeInt(1); geolocation.writeToParcel(out, flags)}
  }
  companion object CREATOR : Parcelable.Creator<Place> {
    /**
     * Reading mirrors the write: three strings, then the flag, and only a flag of 1 passes the
     * parcel to the Geolocation creator, which keeps later data aligned.
     */
    override fun createFromParcel(parcel: Parcel) = Place(
      parcel.readString(), parcel.readString(), parcel.readString(),
      if (parcel.readInt() == 0) null else parcelableCreator<Geolocation>().createFromParcel(parcel)
    )
    override fun newArray(size: Int) = arrayOfNulls<Place>(size)
  }
}
