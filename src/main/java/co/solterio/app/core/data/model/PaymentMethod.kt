/*
 * A Parcelable saved payment method, with helpers that classify it by type and infer the card
 * network from its image string.
 */
package co.solterio.app.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentMethod(
    val id: String? = null,
    val label: String? = null,
    val image: String? = null,
    val type: PaymentMethodType? = null,
    val isDefault: Boolean = false,
) : Parcelable {

    /**
     * Checks substrings in order and takes the first hit, so an image containing both "discover"
     * and "visa" yields DISCOVER. A null or unmatched image gives OTHER.
     */
    val paymentNetwork: PaymentNetwork
        get() = when {
            this.image == null -> PaymentNetwork.OTHER
            this.image.contains("diners_club_card") -> PaymentNetwork.DINERS
            this.image.contains("american_express") -> PaymentNetwork.AMEX
            this.image.contains("mastercard") -> PaymentNetwork.MASTERCARD
            this.image.contains("discover") -> PaymentNetwork.DISCOVER
            this.image.contains("visa") -> PaymentNetwork.VISA
            this.image.contains("jcb") -> PaymentNetwork.JCB
            else -> PaymentNetwork.OTHER
        }

    fun isGooglePay(): Boolean = type == PaymentMethodType.GOOGLE_PAY

    fun isApplePay(): Boolean = type == PaymentMethodType.APPLE_PAY

    fun isCreditCard(): Boolean = type == PaymentMethodType.CREDIT_CARD

}
