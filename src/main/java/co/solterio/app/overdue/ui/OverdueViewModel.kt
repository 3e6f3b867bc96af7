/*
 * Drives an overdue-balance payment screen, exposing the current Overdue data, a ViewState for the
 * payment and Google sheet flow, a ChangeState for loading payment methods, and one-shot
 * OverdueEvent values. onPayOverdueClicked chooses the Google or card path from the default
 * payment method, and both paths fetch a client token first. With a token, a PayAfterGetDeviceData
 * or ShowGooglePayment event hands control to the view, and the public doPayment runs the charge.
 * A failed charge stores its error, and processingHidedAfterError later turns that error into a
 * message event once the view reports the declined animation is hidden.
 */
package co.solterio.app.overdue.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.solterio.SolterioApplication
import co.solterio.analytics.FirebaseAnalytics
import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.core.ui.UIEvent
import co.solterio.app.core.util.AppLogger
import co.solterio.app.core.util.Logger
import co.solterio.app.google_wallet.domain.usecase.GoogleWalletIsReadyToPay
import co.solterio.app.overdue.domain.model.Overdue
import co.solterio.app.overdue.domain.usecase.GetOverdue
import co.solterio.app.payment.domain.usecase.GetPaymentClientToken
import co.solterio.app.payment.domain.usecase.GetPaymentMethods
import co.solterio.app.payment.domain.usecase.PayOverdue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The overdue constructor argument seeds _data, so the screen has content before any reload.
 */
class OverdueViewModel(
    private val googleWalletIsReadyToPay: GoogleWalletIsReadyToPay,
    private val getPaymentClientToken: GetPaymentClientToken,
    private val getPaymentMethods: GetPaymentMethods,
    private val payOverdue: PayOverdue,
    private val getOverdue: GetOverdue,
    overdue: Overdue,
) : ViewModel() {

    /**
     * ShowPaymentDeclined and ShowPaymentSuccess are posted when a payment result arrives;
     * PaymentDeclined follows only when the view calls paymentDeclinedShowed.
     */
    sealed class ViewState {
        object GoogleSheetClosed : ViewState()
        object GoogleSheetShowing : ViewState()
        object GoogleSheetShowed : ViewState()
        object LoadingOverdue : ViewState()
        object OverdueLoaded : ViewState()
        object DoingPayment : ViewState()
        object ShowPaymentDeclined : ViewState()
        object ShowPaymentSuccess : ViewState()
        object PaymentDeclined : ViewState()
        object PaymentDone : ViewState()
    }

    /**
     * Tracks the fetch of payment methods for the change action; AllowChange is the initial value.
     */
    sealed class ChangeState {
        object AllowChange : ChangeState()
        object InProgress : ChangeState()
        object Error : ChangeState()
        data class Success(val paymentMethods: List<PaymentMethod>) : ChangeState()
    }

    private val _viewState = MutableLiveData<ViewState>(ViewState.GoogleSheetClosed)

    val viewState: LiveData<ViewState>
        get() = _viewState

    private val _changeState = MutableLiveData<ChangeState>(ChangeState.AllowChange)

    val changeState: LiveData<ChangeState>
        get() = _changeState

    private val _data = MutableLiveData<Overdue>(overdue)

    val data: LiveData<Overdue>
        get() = _data

    /**
     * Every post wraps the event in a new UIEvent, so two events of the same kind are still
     * separate emissions.
     */
    private val _event = MutableLiveData<UIEvent<OverdueEvent>>()

    val event: LiveData<UIEvent<OverdueEvent>>
        get() = _event

    /**
     * Set only in onPaymentError and read later by processingHidedAfterError, which runs after the
     * declined animation.
     */
    private var paymentError: Result.Error? = null

    /**
     * Any non-Success result becomes null, so callers cannot tell why the token is missing.
     */
    private suspend fun getToken(): String? = getPaymentClientToken.invoke().let {
        if (it is Result.Success) it.data
        else null
    }

    /**
     * OverdueLoaded is posted after both success and error, so loading always ends; on error the
     * previous _data stays shown.
     */
    private fun loadOverdue() {
        post(ViewState.LoadingOverdue)
        viewModelScope.launch {
            getOverdue.invoke().apply {
                if (this is Result.Success) {
                    post(this.data)
                } else if (this is Result.Error) {
                    AppLogger.log(Logger.Error.GetOverdueFailed)
                    post(OverdueEvent.ShowGlobalError)
                }
                post(ViewState.OverdueLoaded)
            }
        }
    }

    private fun onPaymentError(paymentError: Result.Error) {
        this.paymentError = paymentError
        post(ViewState.ShowPaymentDeclined)
    }

    private fun onPaymentSuccess() {
        SolterioApplication.isTestBuild = false // At this moment we have at least one successful payment. Disabling test build.
        post(ViewState.ShowPaymentSuccess)
    }

    /**
     * Without a token the charge runs at once with a null nonce and null device data; with a token
     * the view is asked to gather device data first.
     */
    private fun payWithCard() {
        post(ViewState.DoingPayment)
        viewModelScope.launch {
            getToken().apply {
                if (this == null) {
                    doPayment()
                } else {
                    post(OverdueEvent.PayAfterGetDeviceData(this))
                }
            }
        }
    }

    /**
     * Wallet readiness is checked before the token. Either failure closes the sheet and posts
     * ShowConfirmationWentWrong.
     */
    private fun payWithGoogle() {
        post(ViewState.GoogleSheetShowing)
        viewModelScope.launch {
            googleWalletIsReadyToPay.invoke().apply {
                if (!this) {
                    AppLogger.log(Logger.Error.WalletIsNotReadyToPay)
                    post(ViewState.GoogleSheetClosed)
                    post(OverdueEvent.ShowConfirmationWentWrong)
                } else {
                    getToken().apply {
                        if (this == null) {
                            AppLogger.log(Logger.Error.NullPaymentClientToken)
                            post(ViewState.GoogleSheetClosed)
                            post(OverdueEvent.ShowConfirmationWentWrong)
                        } else {
                            showGooglePayment(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each post overload sets value directly, which LiveData allows only on the main thread. The
     * coroutines here run on viewModelScope, whose dispatcher is the main one.
     */
    private fun post(state: ViewState) {
        _viewState.value = state
    }

    private fun showGooglePayment(token: String) {
        post(OverdueEvent.ShowGooglePayment(token))
    }

    /**
     * Both arguments default to null for the card path without a token. Analytics run before the
     * coroutine starts.
     */
    fun doPayment(nonce: String? = null, deviceData: String? = null) {
        trackDeviceData(deviceData)
        viewModelScope.launch {
            payOverdue.invoke(nonce, deviceData).apply {
                if (this is Result.Success) {
                    onPaymentSuccess()
                } else if (this is Result.Error) {
                    AppLogger.log(Logger.Error.PayOverdueWithCardFailed)
                    onPaymentError(this)
                }
            }
        }
    }

    /**
     * Sorts device data into three buckets: null, shorter than 10 characters (for example "abc"),
     * or valid. Any Throwable from analytics is swallowed, so tracking never stops the payment.
     */
    private fun trackDeviceData(deviceData: String?) {
        try {
            FirebaseAnalytics.getInstance().apply {
                when {
                    deviceData == null -> trackDeviceDataNull()
                    deviceData.length < 10 -> trackDeviceDataInvalid()
                    else -> trackDeviceDataValid()
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Cancel and error both end in the same closed state.
     */
    fun googlePaymentCanceled() {
        post(ViewState.GoogleSheetClosed)
    }

    fun googlePaymentError() {
        post(ViewState.GoogleSheetClosed)
    }

    fun googlePaymentShowed() {
        post(ViewState.GoogleSheetShowed)
    }

    /**
     * InProgress is set before the fetch, and exactly one of Success (carrying the list) or Error
     * replaces it.
     */
    fun onChangeClicked() {
        viewModelScope.launch {
            post(ChangeState.InProgress)
            getPaymentMethods.invoke().apply {
                if (this is Result.Success) {
                    post(ChangeState.Success(this.data))
                } else if (this is Result.Error) {
                    post(ChangeState.Error)
                }
            }
        }
    }

    fun onHelpClicked() {
        val overdue = _data.value ?: return
        // Only the first tab's number is passed; with no tabs the help screen gets a null tab number.
        val tabNumber = if (overdue.overdueTabs.isEmpty()) null else overdue.overdueTabs[0].number
        post(OverdueEvent.ShowNeedHelp(tabNumber = tabNumber))
    }

    /**
     * A missing token takes the same failure route as the Google path. Otherwise DoingPayment
     * shows for 600 ms before the device-data request is posted with this nonce.
     */
    fun onNonceSelected(nonce: String) {
        viewModelScope.launch {
            getToken().apply {
                if (this == null) {
                    AppLogger.log(Logger.Error.NullPaymentClientToken)
                    post(ViewState.GoogleSheetClosed)
                    post(OverdueEvent.ShowConfirmationWentWrong)
                } else {
                    post(ViewState.DoingPayment)
                    delay(600)
                    post(OverdueEvent.PayAfterGetDeviceData(this, nonce))
                }
            }
        }
    }

    /**
     * The !! holds because _data starts with the constructor value and every setter shown here
     * writes a non-null Overdue.
     */
    fun onPayOverdueClicked() {
        _data.value!!.apply {
            if (this.getDefaultPaymentMethod().isGooglePay()) {
                payWithGoogle()
            } else {
                payWithCard()
            }
        }
    }

    /**
     * Adding a method, selecting one and refreshing all reload the overdue data the same way.
     */
    fun onPaymentAdded() {
        loadOverdue()
    }

    fun onPaymentSelected() {
        loadOverdue()
    }

    fun onRefresh() {
        loadOverdue()
    }

    /**
     * Only the first tab's tax and base fare are shown; with no tabs, no dialog is posted.
     */
    fun onTaxesAndFeesInfoClicked() {
        val overdue = _data.value ?: return
        if (overdue.overdueTabs.isEmpty()) {
            return
        } else {
            val overdueTab = overdue.overdueTabs[0]
            val tax = overdueTab.tax
            val baseFare = overdueTab.baseFare
            post(OverdueEvent.ShowTaxesAndFeesDialog(tax, baseFare))
        }
    }

    fun paymentDeclinedShowed() {
        post(ViewState.PaymentDeclined)
    }

    /**
     * A payment success ends the screen through the Finish event.
     */
    fun paymentSuccessShowed() {
        post(OverdueEvent.Finish)
    }

    /**
     * Does nothing if no payment has failed. ErrorWithPayment passes its overduePaidMessage,
     * Unauthorized gets its own event, and any other type falls back to the global error.
     */
    fun processingHidedAfterError() {
        val errorType = paymentError?.type ?: return
        when (errorType) {
            is Result.Error.Type.ErrorWithPayment -> {
                post(OverdueEvent.ShowErrorWithPayment(errorType.overduePaidMessage))
            }
            is Result.Error.Type.Unauthorized -> {
                post(OverdueEvent.ShowUnauthorizedIssue)
            }
            else -> {
                post(OverdueEvent.ShowGlobalError)
            }
        }
    }

    /**
     * Replacing _data notifies observers of the reloaded overdue.
     */
    private fun post(data: Overdue) {
        _data.value = data
    }

    private fun post(event: OverdueEvent) {
        _event.value = UIEvent(event)
    }

    private fun post(state: ChangeState) {
        _changeState.value = state
    }
}
