/*
 * Holds one tab of an overdue balance, with its charges and totals kept as strings and a list of
 * items. fromModel copies a tab response model field by field and maps each item, while the
 * Parcelable code writes and reads the same fields in one fixed order, with the items placed after
 * their count. getTaxesAndFees parses tax and base fare as BigDecimal and adds them: tax 1.005
 * plus base fare 2 gives 3.005, which HALF_EVEN rounding turns into 3.00. A string that is not a
 * number makes it throw NumberFormatException.
 */
package co.solterio.app.overdue.domain.model

import android.os.Parcel
import android.os.Parcelable
import co.solterio.data.model.responsemodels.OverdueTabResponseModel
import java.math.BigDecimal
import java.math.RoundingMode

data class OverdueTab(
    val serviceCharges: String? = null,
    val partialPayment: String? = null,
    val hasDiscounts: Boolean = false,
    val subtotal: String,
    val baseFare: String,
    val credit: String? = null,
    val number: String,
    val total: String,
    val name: String,
    val tip: String,
    val tax: String,
    val items: List<OverdueTabItem>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OverdueTab> {
            override fun createFromParcel(source: Parcel): OverdueTab {
                // Items are read last, after their count, which mirrors writeToParcel; a count of
                // 0 yields the empty range and no items.
                return OverdueTab(
                    serviceCharges = source.readString(),
                    partialPayment = source.readString(),
                    hasDiscounts = source.readInt() != 0,
                    subtotal = source.readString()!!,
                    baseFare = source.readString()!!,
                    credit = source.readString(),
                    number = source.readString()!!,
                    total = source.readString()!!,
                    name = source.readString()!!,
                    tip = source.readString()!!,
                    tax = source.readString()!!,
                    items = (1..source.readInt()).map { OverdueTabItem.CREATOR.createFromParcel(source) }
                )
            }

            override fun newArray(size: Int): Array<OverdueTab?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * hasDiscounts comes from a method call on the model rather than a copied property.
         */
        fun fromModel(model: OverdueTabResponseModel): OverdueTab {
            return OverdueTab(
                serviceCharges = model.serviceCharges,
                partialPayment = model.partialPayment,
                hasDiscounts = model.hasDiscounts(),
                subtotal = model.subTotal,
                baseFare = model.baseFare,
                credit = model.credit,
                number = model.number,
                total = model.total,
                name = model.name,
                tip = model.tip,
                tax = model.tax,
                items = model.items.map { OverdueTabItem.fromModel(it) }
            )
        }
    }

    // Tax plus base fare, rounded to two decimals.
    fun getTaxesAndFees(): String = BigDecimal(tax)
        .add(BigDecimal(baseFare))
        .setScale(2, RoundingMode.HALF_EVEN)
        .toString()

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel field for field, or every later read picks up
     * the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceCharges)
        dest.writeString(partialPayment)
        dest.writeInt(if (hasDiscounts) 1 else 0)
        dest.writeString(subtotal)
        dest.writeString(baseFare)
        dest.writeString(credit)
        dest.writeString(number)
        dest.writeString(total)
        dest.writeString(name)
        dest.writeString(tip)
        dest.writeString(tax)
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }
}
