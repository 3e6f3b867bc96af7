/*
 * Closed set of events for the preview screen to act on, covering payment method choice,
 * preauthorization, Google payment and its error, opening a location's tab and showing or hiding
 * progress.
 */
package co.solterio.app.home.ui

sealed class PreviewEvent {
    data class ShowChoosePaymentMethodDialog(val googleWalletHasPaymentMethod: Boolean) : PreviewEvent()
    data class PreauthorizeAfterGetDeviceData(val token: String, val nonce: String) : PreviewEvent()
    data class ShowGooglePayment(val token: String) : PreviewEvent()
    data class OpenTab(val locationCode: String) : PreviewEvent()
    object NavigateToAddPaymentMethod : PreviewEvent()
    object ShowGooglePaymentError : PreviewEvent()

    object ShowProgress : PreviewEvent()
    object HideProgress : PreviewEvent()
}
