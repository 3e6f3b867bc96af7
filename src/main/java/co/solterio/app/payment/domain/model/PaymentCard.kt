/*
 * Parcelable card value built from an RMPaymentCard by fromModel. Equality and hash use only
 * paymentCardId, so in sets or as map keys, cards with the same id but a different default flag,
 * label or image collapse into one. The parcel methods are written by hand, so their field order
 * must match exactly.
 */
package co.solterio.app.payment.domain.model

import android.os.Parcel
import android.os.Parcelable
import co.solterio.data.model.adaptermodels.RMPaymentCard

data class PaymentCard(val isDefaultCard: Boolean = false,
                  val paymentCardId: String,
                  val paymentLabel: String? = null,
                  val cardImage: String? = null) : Parcelable {

    // Identity is the card id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PaymentCard

        if (paymentCardId != other.paymentCardId) return false

        return true
    }

    override fun hashCode(): Int {
        return paymentCardId.hashCode()
    }

    /**
     * Matches one fixed id string exactly.
     */
    fun isGooglePay() = paymentCardId == "pwg"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is written as an int, 1 or 0. Fields are written in the same order that
        // createFromParcel reads them.
        parcel.writeInt(if (isDefaultCard) 1 else 0)
        parcel.writeString(paymentCardId)
        parcel.writeString(paymentLabel)
        parcel.writeString(cardImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{

        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentCard> {
            override fun createFromParcel(parcel: Parcel): PaymentCard {
                // Reads in the same order as writeToParcel. The id is read with !!, so a null id
                // in the parcel throws.
                return PaymentCard(
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PaymentCard?> {
                return arrayOfNulls(size)
            }
        }

        fun fromModel(model: RMPaymentCard):PaymentCard{
            return PaymentCard(model.isDefaultCard(), model.paymentCardId, model.paymentLabel, model.cardImage)
        }
    }
}
