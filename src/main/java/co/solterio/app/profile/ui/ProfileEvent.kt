/*
 * Models the closed set of events a profile screen can handle: data classes carry the settings,
 * image URL, payment methods or wallet flag to act on, while objects signal progress, navigation
 * or errors without a payload.
 */
package co.solterio.app.profile.ui

import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.settings.domain.model.Settings

sealed class ProfileEvent {
    data class NavigateToSettings(val settings: Settings) : ProfileEvent()
    data class ShowProfileImage(val imageUrl: String) : ProfileEvent()
    data class ShowPaymentMethods(val paymentMethods: List<PaymentMethod>) : ProfileEvent()
    /**
     * The flag tells the dialog whether Google Wallet already holds a payment method.
     */
    data class ShowChoosePaymentMethodDialog(val googleWalletHasPaymentMethod: Boolean) : ProfileEvent()
    object ShowImageProgress : ProfileEvent()
    object HideImageProgress : ProfileEvent()
    object ShowProfileImageError : ProfileEvent()
    object NavigateToAddPaymentMethod : ProfileEvent()
    object ShowAddPaymentMethodError : ProfileEvent()
    object ShowChangePaymentMethodError : ProfileEvent()
}
