/*
 * Holds the data for an overdue balance: text fields, an amount, its tabs and the payment methods
 * that can settle it. fromModel builds it from a response model, and the hand-written Parcelable
 * code passes it between Android components. writeToParcel and createFromParcel must keep the same
 * field order, because a Parcel is read back by position.
 */
package co.solterio.app.overdue.domain.model

import android.os.Parcelable
import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.core.data.model.PaymentMethodType
import co.solterio.data.model.responsemodels.RMOverdueResponseModel
import kotlinx.parcelize.parcelableCreator

data class Overdue(
    val title: String? = null,
    val message: String? = null,
    val amountHint: String? = null,
    val tryAgainHint: String? = null,
    val amount: String? = null,
    val overdueTabs: List<OverdueTab> = emptyList(),
    val paymentMethods: List<PaymentMethod> = emptyList()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<Overdue> {
            override fun createFromParcel(source: android.os.Parcel): Overdue {
                val title = source.readString()
                val message = source.readString()
                val amountHint = source.readString()
                val tryAgainHint = source.readString()
                val amount = source.readString()
                // The stored count sets the range: a count of 2 gives 1..2 and two tab reads,
                // while 0 gives the empty range 1..0 and an empty list.
                val overdueTabs = (1..source.readInt()).map { OverdueTab.CREATOR.createFromParcel(source) }
                // Payment methods are rebuilt through the parcelize creator, so each entry must be
                // laid out exactly as PaymentMethod.writeToParcel writes it below.
                val paymentMethods = (1..source.readInt()).map { parcelableCreator<PaymentMethod>().createFromParcel(source) }
                return Overdue(title, message, amountHint, tryAgainHint, amount, overdueTabs, paymentMethods)
            }

            override fun newArray(size: Int): Array<Overdue?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Each card in the response becomes a PaymentMethod: a card flagged as Google Pay gets
         * GOOGLE_PAY, and every other card is typed as CREDIT_CARD.
         */
        fun fromModel(model: RMOverdueResponseModel): Overdue {
            return Overdue(
                title = model.title,
                message = model.message,
                amountHint = model.amountMessage,
                tryAgainHint = model.tryAgainButtonText,
                amount = model.amount,
                overdueTabs = model.overdueTabs.map { OverdueTab.fromModel(it) },
                paymentMethods = model.paymentMethods.map { paymentCard ->
                    PaymentMethod(
                        id = paymentCard.paymentCardId,
                        label = paymentCard.paymentLabel,
                        image = paymentCard.cardImage,
                        type = if (paymentCard.isGooglePay) PaymentMethodType.GOOGLE_PAY else PaymentMethodType.CREDIT_CARD,
                        isDefault = paymentCard.isDefaultCard
                    )
                }
            )
        }
    }

    /**
     * Throws NoSuchElementException when no method is marked default, including on an empty list;
     * with several defaults, the first one in list order is returned.
     */
    fun getDefaultPaymentMethod(): PaymentMethod = paymentMethods.first { it.isDefault }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list's size is written just before its entries so the reader knows how many to read.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(message)
        writeString(amountHint)
        writeString(tryAgainHint)
        writeString(amount)
        writeInt(overdueTabs.size)
        overdueTabs.forEach { it.writeToParcel(dest, flags) }
        writeInt(paymentMethods.size)
        paymentMethods.forEach { it.writeToParcel(dest, flags) }
    }

}
