/*
 * Holds one receipt's amounts and counts as nullable strings, plus credit and discount flags, and
 * lets it travel between Android components as a Parcel. The writer and the private parcel
 * constructor must handle the fields in the same order, and CREATOR rebuilds a receipt through
 * that constructor. taxesAndFees is computed on each read from tax and fee rather than stored.
 */
package co.solterio.app.history.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.RoundingMode

data class Receipt(
    val fee: String?,
    val tip: String?,
    val tax: String?,
    val total: String?,
    val subTotal: String?,
    val timeSpent: String?,
    val discounts: String?,
    val hasCredit: Boolean,
    val totalItems: String?,
    val ticketNumber: String?,
    val hasDiscounts: Boolean,
    val creditApplied: String?,
    val serviceCharges: String?,
    val partialPayments: String?,
    val totalWithCredit: String?
) : Parcelable {

    /**
     * Adds tax and fee as decimals, with null counted as zero, then rounds to two places
     * half-even; for example, tax "1.005" and fee "2" give 3.005, which becomes "3.00". A
     * non-numeric string makes BigDecimal throw NumberFormatException.
     */
    val taxesAndFees: String
        get() = BigDecimal(tax ?: "0").add(BigDecimal(fee ?: "0")).setScale(2, RoundingMode.HALF_EVEN).toString()

    /**
     * Reads values in exactly the order writeToParcel writes them; any nonzero int becomes true.
     */
    private constructor(parcel: Parcel) : this(
        fee = parcel.readString(),
        tip = parcel.readString(),
        tax = parcel.readString(),
        total = parcel.readString(),
        subTotal = parcel.readString(),
        timeSpent = parcel.readString(),
        discounts = parcel.readString(),
        hasCredit = parcel.readInt() != 0,
        totalItems = parcel.readString(),
        ticketNumber = parcel.readString(),
        hasDiscounts = parcel.readInt() != 0,
        creditApplied = parcel.readString(),
        serviceCharges = parcel.readString(),
        partialPayments = parcel.readString(),
        totalWithCredit = parcel.readString()
    )

    /**
     * Booleans are written as 1 or 0. Adding or reordering a field here without the same change in
     * the parcel constructor shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(fee)
            writeString(tip)
            writeString(tax)
            writeString(total)
            writeString(subTotal)
            writeString(timeSpent)
            writeString(discounts)
            writeInt(if (hasCredit) 1 else 0)
            writeString(totalItems)
            writeString(ticketNumber)
            writeInt(if (hasDiscounts) 1 else 0)
            writeString(creditApplied)
            writeString(serviceCharges)
            writeString(partialPayments)
            writeString(totalWithCredit)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Receipt> {
            override fun createFromParcel(parcel: Parcel): Receipt {
                return Receipt(parcel)
            }

            override fun newArray(size: Int): Array<Receipt?> {
                return arrayOfNulls(size)
            }
        }
    }
}
