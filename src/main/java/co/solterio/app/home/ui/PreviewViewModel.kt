/*
 * Drives the open-tab flow on a preview screen: it checks the profile's default payment method,
 * Google Wallet readiness and saved cards, then posts one-shot events that tell the screen to open
 * the tab, navigate, show a chooser or launch Google Pay. The screen reports back through the
 * public callbacks for cancel, error, nonce and preauthorize, and these post to the same event
 * stream. Both Google Pay paths share one cached payment client token. Progress is shown when the
 * check starts and hidden on most branches that end the flow.
 */
package co.solterio.app.home.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.solterio.analytics.FirebaseAnalytics
import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.core.data.model.PaymentMethodType
import co.solterio.app.core.ui.UIEvent
import co.solterio.app.core.util.AppLogger
import co.solterio.app.core.util.Logger
import co.solterio.app.google_wallet.domain.usecase.GoogleWalletHasPaymentMethod
import co.solterio.app.google_wallet.domain.usecase.GoogleWalletIsReadyToPay
import co.solterio.app.payment.domain.usecase.AddPaymentMethod
import co.solterio.app.payment.domain.usecase.GetPaymentClientToken
import co.solterio.app.payment.domain.usecase.HasAnyPaymentCard
import co.solterio.app.profile.domain.usecase.GetProfile
import kotlinx.coroutines.launch

class PreviewViewModel(
    private val locationCode: String,
    private val getProfile: GetProfile,
    private val addPaymentMethod: AddPaymentMethod,
    private val hasAnyPaymentCard: HasAnyPaymentCard,
    private val getPaymentClientToken: GetPaymentClientToken,
    private val googleWalletIsReadyToPay: GoogleWalletIsReadyToPay,
    private val googleWalletHasPaymentMethod: GoogleWalletHasPaymentMethod
) : ViewModel() {

    /**
     * Cached payment client token. A failed fetch leaves it null, so the next request fetches
     * again.
     */
    private var token: String? = null

    private val _event = MutableLiveData<UIEvent<PreviewEvent>>()
    val event: LiveData<UIEvent<PreviewEvent>> = _event

    /**
     * Returns true only when a credit card is the default, or when no default is set and a card
     * exists. Every other branch posts an event for the screen and returns false. For example,
     * with Google Pay as the default and a wallet that is ready and holds a method, it posts
     * ShowGooglePayment and returns false, and the tab opens later through preauthorize.
     */
    private suspend fun canOpenTab(): Boolean {
        post(PreviewEvent.ShowProgress)
        val defaultMethod = getDefaultPaymentMethod()

        if (defaultMethod?.isCreditCard() == true) {
            // nothing to do. Just allow to go next step
            return true
        } else if (defaultMethod?.isGooglePay() == true) {
            // check if google pay is available
            if (!googleWalletIsReadyToPay()) {
                post(PreviewEvent.NavigateToAddPaymentMethod)
            } else if (!googleWalletHasPaymentMethod()) {
                post(PreviewEvent.NavigateToAddPaymentMethod)
            } else {
                // show google wallet activity
                val token = getToken()
                if (token == null) {
                    AppLogger.log(Logger.Error.NullPaymentClientToken)
                    post(PreviewEvent.HideProgress)
                    post(PreviewEvent.ShowGooglePaymentError)
                } else {
                    post(PreviewEvent.ShowGooglePayment(token))
                }
            }
            // A Google Pay default never opens the tab directly. The flow goes on through
            // onNonceSelected and preauthorize.
            return false
        } else {
            // default payment method wasn't set
            // check if user has at least one payment card
            if (hasAnyPaymentCard()) {
                return true
            } else {
                // check if google wallet is available and has payment methods
                if (!googleWalletIsReadyToPay()) {
                    post(PreviewEvent.NavigateToAddPaymentMethod)
                    post(PreviewEvent.HideProgress)
                } else {
                    // The dialog is told whether the wallet already holds a payment method.
                    post(PreviewEvent.ShowChoosePaymentMethodDialog(googleWalletHasPaymentMethod()))
                    post(PreviewEvent.HideProgress)
                }
            }
        }
        return false
    }

    private suspend fun getDefaultPaymentMethod(): PaymentMethod? {
        val result = getProfile()
        // Any result other than Success counts as having no default method, so the flow falls
        // through to the saved-card check.
        return if (result is Result.Success) result.data.defaultPaymentMethod else null
    }

    private suspend fun getToken(): String? {
        if (token != null) {
            return token
        }
        val result = getPaymentClientToken()
        // A failed fetch stores null rather than a failure marker, which is what lets a later call
        // retry.
        token = if (result is Result.Success) result.data else null
        return token
    }

    private fun post(event: PreviewEvent) {
        // Each event is wrapped in UIEvent so an observer handles it once. Setting value needs the
        // main thread, and viewModelScope runs on the main dispatcher by default.
        _event.value = UIEvent(event)
    }

    private fun startOpenTabProcess() {
        // The checks run in viewModelScope, so they are cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            if (canOpenTab()) {
                openTab()
            }
        }
    }

    private fun trackDeviceData(deviceData: String?) {
        if (deviceData == null) {
            FirebaseAnalytics.getInstance().trackDeviceDataNull()
        } else if (deviceData.length < 10) {
            FirebaseAnalytics.getInstance().trackDeviceDataInvalid()
        } else {
            FirebaseAnalytics.getInstance().trackDeviceDataValid()
        }
    }

    fun googlePaymentCanceled() {
        post(PreviewEvent.HideProgress)
    }

    fun googlePaymentError() {
        post(PreviewEvent.HideProgress)
        post(PreviewEvent.ShowGooglePaymentError)
    }

    fun onGooglePaySelectedAsDefault() {
        startOpenTabProcess()
    }

    fun onNonceSelected(nonce: String) {
        viewModelScope.launch {
            val token = getToken()
            if (token == null) {
                AppLogger.log(Logger.Error.NullPaymentClientToken)
                post(PreviewEvent.ShowGooglePaymentError)
                post(PreviewEvent.HideProgress)
            } else {
                // The event hands both the token and the nonce back to the screen. preauthorize
                // then takes the same nonce plus optional device data.
                post(PreviewEvent.PreauthorizeAfterGetDeviceData(token, nonce))
            }
        }
    }

    fun onOpenTabClicked() {
        startOpenTabProcess()
    }

    fun openTab() {
        post(PreviewEvent.OpenTab(locationCode))
        post(PreviewEvent.HideProgress)
    }

    fun preauthorize(nonce: String, deviceData: String? = null) {
        trackDeviceData(deviceData)
        viewModelScope.launch {
            // Registers the nonce as a Google Pay method. Success opens the tab, and an error
            // hides progress and shows the Google Pay error.
            when (addPaymentMethod(nonce, PaymentMethodType.GOOGLE_PAY, deviceData, true)) {
                is Result.Success -> {
                    openTab()
                }
                is Result.Error -> {
                    post(PreviewEvent.HideProgress)
                    post(PreviewEvent.ShowGooglePaymentError)
                }
            }
        }
    }
}
