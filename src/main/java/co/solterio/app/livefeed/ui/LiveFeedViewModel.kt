/*
 * Polls the live feed for a tab on a java.util.Timer and publishes each result through LiveData.
 * It keeps the chosen tip in three places at once: its own fields, the current LiveFeed object and
 * preferences. Closing the tab goes through either a card path or a Google Wallet path, both of
 * which fetch a payment client token before closeTab runs in doPayment. The UI reports back
 * through the public callbacks, which move the ViewState through its closing-tab success and error
 * stages. locationCode must be set before a load can happen, because timer ticks while it is null
 * do nothing.
 */
package co.solterio.app.livefeed.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.solterio.SolterioApplication
import co.solterio.analytics.FirebaseAnalytics
import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.core.ui.Error
import co.solterio.app.core.ui.UIEvent
import co.solterio.app.core.util.AppLogger
import co.solterio.app.core.util.Logger
import co.solterio.app.google_wallet.domain.usecase.GoogleWalletIsReadyToPay
import co.solterio.app.livefeed.domain.usecase.CloseTab
import co.solterio.app.location.domain.model.LiveFeed
import co.solterio.app.location.domain.usecase.GetLiveFeed
import co.solterio.app.overdue.domain.usecase.GetOverdue
import co.solterio.app.payment.domain.usecase.GetPaymentClientToken
import co.solterio.app.payment.domain.usecase.GetPaymentMethods
import co.solterio.app.promotion.usercase.ApplyPromotion
import co.solterio.app.user.domain.usecase.GetUserProfile
import co.solterio.utils.SolterioPreferences

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each use case is called like a function, and the suspend ones are awaited inside viewModelScope
 * coroutines.
 */
class LiveFeedViewModel(
    private val closeTab: CloseTab,
    private val getOverdue: GetOverdue,
    private val getLiveFeed: GetLiveFeed,
    private val applyPromotion: ApplyPromotion,
    private val getUserProfile: GetUserProfile,
    private val getPaymentMethods: GetPaymentMethods,
    private val getPaymentClientToken: GetPaymentClientToken,
    private val googleWalletIsReadyToPay: GoogleWalletIsReadyToPay
) : ViewModel() {

    //region LiveData
    private val _data = MutableLiveData<LiveFeed>()
    /**
     * Holds the latest LiveFeed. The same object is posted again after tip edits so observers
     * redraw with the changed tip fields.
     */
    val data: LiveData<LiveFeed> = _data

    private val _viewState = MutableLiveData<ViewState>(ViewState.GoogleSheetClosed)
    val viewState: LiveData<ViewState> = _viewState

    private val _changeState = MutableLiveData<ChangeState>(ChangeState.AllowChange)
    val changeState: LiveData<ChangeState> = _changeState

    /**
     * Starts as DenyApply and only moves to AllowApply once onCodeChanged receives non-blank text.
     */
    private val _codeState = MutableLiveData<CodeState>(CodeState.DenyApply)
    val codeState: LiveData<CodeState> = _codeState

    private val _event = MutableLiveData<UIEvent<LiveFeedEvent>>()
    val event: LiveData<UIEvent<LiveFeedEvent>> = _event
    //endregion

    private var liveFeed: LiveFeed? = null
    /**
     * Holds the last promo text passed to onCodeChanged, which onApplyPromoClicked then submits.
     */
    private var code: String = ""

    /**
     * Each of these flags lets its matching hide state be posted once per request, after which it
     * is reset to false.
     */
    private var refreshing = false
    private var loadingInitialData = false

    /**
     * While this is null, timer ticks skip the load and doPayment sends an empty location code.
     */
    var locationCode: String? = null
    var initialFeedModel: InitialFeedModel? = null

    /**
     * Filled asynchronously by loadUserName, for example "Ana" and "Lee" become "A. Lee".
     */
    var userName: String? = null

    /**
     * This is a var because a cancelled Timer cannot take new tasks, so
     * restartScheduleLoadLiveFeed swaps in a fresh one.
     */
    private var timer = Timer()
    /**
     * Used both as the default first delay and as the repeat period, in milliseconds.
     */
    private val refreshLiveFeedDelay = SolterioPreferences.getTimerRepeatTime()

    /**
     * Only one of these two is set at a time, because setting either one clears the other.
     */
    private var selectedTipOptionValue: Int? = null
    private var customTip: String? = null

    //region Constructor
    init {
        // A stored value of -1 is treated as no option chosen, which leaves the field null.
        val tipOptionValue = SolterioPreferences.getIntPref("key_tip_value")
        if (tipOptionValue != -1) selectedTipOptionValue = tipOptionValue

        customTip = SolterioPreferences.getStringPref("key_custom_tip_value")

        // The first tick comes after 1 ms and then repeats every refreshLiveFeedDelay.
        scheduleLoadLiveFeed(delay = 1)
    }
    //endregion

    //region LiveData post
    private fun post(state: ViewState) {
        // postValue is used because some callers run on the Timer thread. Several posts made
        // before the main thread runs can collapse into the last one.
        _viewState.postValue(state)
    }

    private fun post(event: LiveFeedEvent) {
        _event.postValue(UIEvent(event))
    }

    private fun post(data: LiveFeed) {
        _data.postValue(data)
    }

    private fun post(state: ChangeState) {
        _changeState.postValue(state)
    }

    private fun post(state: CodeState) {
        _codeState.postValue(state)
    }
    //endregion

    //region Payment helpers
    private suspend fun getToken(): String? =
        when (val tokenResult = getPaymentClientToken()) {
            is Result.Success -> tokenResult.data
            is Result.Error -> null
        }

    /**
     * Without a token it pays at once with no device data or nonce. With a token it passes the
     * token to the UI, which gathers device data first.
     */
    private fun payWithCard() {
        post(ViewState.ShowClosingTab)

        viewModelScope.launch {
            val token = getToken()

            if (token == null) {
                doPayment()
            } else {
                post(LiveFeedEvent.PayAfterGetDeviceData(token))
            }
        }
    }

    /**
     * Goes through Google only when the wallet reports it is ready and a token exists. Otherwise
     * it logs the problem, shows the went-wrong event and hides the progress.
     */
    private fun payWithGoogle() {
        post(ViewState.ShowProgress)

        viewModelScope.launch {
            if (googleWalletIsReadyToPay()) {
                val token = getToken()

                if (token == null) {
                    AppLogger.log(Logger.Error.NullPaymentClientToken)
                    post(LiveFeedEvent.ShowConfirmationWentWrong)
                    post(ViewState.HideProgress)
                } else {
                    // With no feed loaded the total is null, so it falls back to the card path.
                    val amount = liveFeed?.total

                    if (amount == null) {
                        payWithCard()
                    } else {
                        post(LiveFeedEvent.ShowGooglePayment(token, amount))
                    }
                }
            } else {
                AppLogger.log(Logger.Error.WalletIsNotReadyToPay)
                post(LiveFeedEvent.ShowConfirmationWentWrong)
                post(ViewState.HideProgress)
            }
        }
    }

    /**
     * A fresh token is fetched for each nonce. If none comes back, the Google payment error is
     * shown instead of the closing overlay.
     */
    fun onNonceSelected(nonce: String) {
        post(ViewState.HideProgress)

        viewModelScope.launch {
            val token = getToken()

            if (token == null) {
                AppLogger.log(Logger.Error.NullPaymentClientToken)
                post(LiveFeedEvent.ShowGooglePaymentError)
            } else {
                post(ViewState.ShowClosingTab)

                delay(600)

                post(LiveFeedEvent.PayAfterGetDeviceData(token, nonce))
            }
        }
    }

    fun googlePaymentCanceled() {
        post(ViewState.HideProgress)
    }

    fun googlePaymentError() {
        post(ViewState.HideProgress)
        post(LiveFeedEvent.ShowGooglePaymentError)
    }

    /**
     * Records the device data in analytics before charging with the given nonce.
     */
    fun googlePaymentSelected(nonce: String, deviceData: String) {
        trackDeviceData(deviceData)

        post(ViewState.ShowClosingTab)

        doPayment(deviceData, nonce)
    }

    /**
     * Only the tip is sent as the amount, scaled to 2 places with HALF_EVEN. For example, "2.5"
     * becomes 2.50, "1.005" becomes 1.00, and a null tip becomes 0.00.
     */
    fun doPayment(deviceData: String? = null, nonce: String? = null) {
        viewModelScope.launch {
            val locationCode = locationCode ?: ""
            val tip = liveFeed?.tip ?: "0"
            val amount = BigDecimal(tip).setScale(2, RoundingMode.HALF_EVEN)

            when (val result = closeTab(locationCode, amount, deviceData, nonce)) {
                is Result.Success -> onPaymentSuccess()
                is Result.Error -> onPaymentError(result)
            }
        }
    }
    //endregion

    //region Fun
    private fun loadLiveFeed(locationCode: String) {
        viewModelScope.launch {
            when (val result = getLiveFeed(locationCode)) {
                is Result.Success -> onLoadLiveFeedSuccess(result.data)
                is Result.Error -> onLoadLiveFeedError()
            }
        }
    }

    private fun loadUserName() {
        viewModelScope.launch {
            // A null profile ends the coroutine and leaves userName unchanged.
            val profile = getUserProfile() ?: return@launch
            val firstName = profile.firstName
            val lastName = profile.lastName
            if (!firstName.isNullOrEmpty()) userName = "${firstName[0]}. $lastName"
        }
    }

    /**
     * The flag makes a failed first load show an error event, and the restart loads at once
     * instead of waiting a full period.
     */
    fun loadInitialLiveFeed() {
        loadingInitialData = true

        post(ViewState.ShowLoadingDataProgress)

        if (userName == null) loadUserName()

        restartScheduleLoadLiveFeed()
    }

    fun onRefreshSwiped() {
        refreshing = true

        restartScheduleLoadLiveFeed()
    }

    /**
     * Google Pay is used directly when possible. Otherwise the user must confirm, and the dialog
     * is told whether the tab has items.
     */
    fun onCloseTabAttempt() {
        if (payWithGoogleIsAble()) {
            payWithGoogle()
        } else {
            post(LiveFeedEvent.ShowAreYouSureDialog(getHasItems()))
        }
    }

    fun onCloseTabConfirmed() {
        payWithCard()
    }

    fun closingTabSuccessShowed() {
        // Set at once (this runs on the main thread): a post here would merge with Close below.
        _viewState.value = ViewState.HideClosingTabAfterSuccess
        onTabWasClosed()
    }

    /**
     * The error stages run in order: ShowClosingTabError, then this HideClosingTabAfterError, then
     * closingTabAfterErrorHidden posting ShowErrorMessage with the same text.
     */
    fun closingTabErrorShowed(message: String) {
        post(ViewState.HideClosingTabAfterError(message))
    }

    fun closingTabAfterErrorHidden(message: String) {
        post(ViewState.ShowErrorMessage(message))
    }

    fun onCodeChanged(code: String) {
        this.code = code

        // isBlank treats text made only of whitespace as empty.
        if (code.isBlank()) {
            post(CodeState.DenyApply)
        } else {
            post(CodeState.AllowApply)
        }
    }

    fun onApplyPromoClicked() {
        if (code.isBlank()) return

        viewModelScope.launch {
            post(CodeState.InProgress)

            when (val result = applyPromotion(code)) {
                is Result.Success -> post(CodeState.Success(result.data))
                is Result.Error -> {
                    // Message errors show the server text, and every other error type shows the
                    // global error.
                    if (result.type is Result.Error.Type.Message) {
                        post(CodeState.Error(Error.Message(result.type.message)))
                    } else {
                        post(CodeState.Error(Error.Global))
                    }
                }
            }
        }
    }

    /**
     * The custom tip is cleared first so only the option remains. With no feed loaded yet, the
     * values are still stored and get copied onto the next loaded feed.
     */
    fun onTipOptionChanged(tipValue: Int) {
        clearCustomTip()
        setSelectedTipOption(tipValue)

        liveFeed?.apply {
            post(this)
        }
    }

    /**
     * Mirrors onTipOptionChanged, clearing the option and keeping the custom text, which may be
     * null.
     */
    fun onCustomTipChanged(newCustomTip: String?) {
        clearSelectedTipOption()
        setCustomTip(newCustomTip)

        liveFeed?.apply {
            post(this)
        }
    }

    /**
     * Loads payment methods for the change flow and posts InProgress, then Success with the list
     * or Error.
     */
    fun onChangeClicked() {
        viewModelScope.launch {
            post(ChangeState.InProgress)

            when (val result = getPaymentMethods()) {
                is Result.Success -> post(ChangeState.Success(result.data))
                is Result.Error -> post(ChangeState.Error)
            }
        }
    }

    /**
     * Reloads at once so the totals reflect the applied credit without waiting for the next tick.
     */
    fun onApplyPromoSuccess() {
        restartScheduleLoadLiveFeed()
    }

    /**
     * Returns "0" when no feed has loaded yet, and getTax does the same.
     */
    fun getFees(): String = liveFeed?.fee ?: "0"

    fun getTax(): String = liveFeed?.tax ?: "0"
    //endregion

    //region Utils
    private fun scheduleLoadLiveFeed(delay: Long = refreshLiveFeedDelay) {
        // The task runs on the Timer thread, first after delay and then every
        // refreshLiveFeedDelay, reading locationCode at each tick.
        timer.schedule(
            object : TimerTask() {
                override fun run() {
                    locationCode?.apply {
                        loadLiveFeed(this)
                    }
                }
            },
            delay,
            refreshLiveFeedDelay
        )
    }

    private fun stopScheduleLiveFeed() {
        // Once cancelled, this Timer cannot be scheduled again.
        timer.cancel()
    }

    /**
     * The old timer must be cancelled and replaced before scheduling, because scheduling on a
     * cancelled Timer throws IllegalStateException.
     */
    private fun restartScheduleLoadLiveFeed() {
        stopScheduleLiveFeed()
        timer = Timer()
        scheduleLoadLiveFeed(delay = 0)
    }

    private fun hideLoadingDataProgress() {
        if (loadingInitialData) {
            post(ViewState.HideLoadingDataProgress)
            loadingInitialData = false
        }
    }

    private fun hideRefreshing() {
        if (refreshing) {
            post(ViewState.HideRefreshing)
            refreshing = false
        }
    }

    /**
     * Reached from the UI success chain and also when a polled feed reports isClosed. It records a
     * checkout only when the tab had items and clears the stored tip before closing.
     */
    private fun onTabWasClosed() {
        if (getHasItems()) SolterioPreferences.putBooleanPref("has a successfull checkout", true)

        SolterioApplication.isTestBuild = false

        clearCustomTip()
        clearSelectedTipOption()

        post(ViewState.Close)
    }

    /**
     * Google Pay is used only when it is the feed's payment method and the total is not exactly
     * "0.00".
     */
    private fun payWithGoogleIsAble(): Boolean = googlePayIsDefaultPayment() && canBeCharged()

    private fun onShowOverdue() {
        // Polling stays stopped until loadInitialLiveFeed, onRefreshSwiped or onApplyPromoSuccess
        // restarts it.
        stopScheduleLiveFeed()

        viewModelScope.launch {
            when (val result = getOverdue()) {
                is Result.Success -> post(LiveFeedEvent.NavigateToOverdue(result.data))
                is Result.Error -> AppLogger.log(Logger.Error.GetOverdueFailed)
            }
        }
    }

    private fun onPaymentError(result: Result.Error) {
        if (result.type is Result.Error.Type.Message) {
            post(
                ViewState.ShowClosingTabError(
                    Error.Message(
                        result.type.message
                    )
                )
            )
        } else {
            post(ViewState.ShowClosingTabError(Error.Global))
        }
        // The button progress is hidden after the error state is posted, and in onPaymentSuccess
        // it is hidden before the success state.
        post(LiveFeedEvent.HideButtonProgress)
    }

    private fun onPaymentSuccess() {
        post(LiveFeedEvent.HideButtonProgress)
        post(ViewState.ShowClosingTabSuccess)
    }

    private fun onLoadLiveFeedError() {
        // The flag has to be read before hideLoadingDataProgress resets it. Failures during
        // refreshes or periodic ticks only hide the spinners.
        if (loadingInitialData) post(LiveFeedEvent.ShowLoadLiveFeedError)

        hideLoadingDataProgress()
        hideRefreshing()
    }

    private fun onLoadLiveFeedSuccess(liveFeed: LiveFeed) {
        hideLoadingDataProgress()
        hideRefreshing()

        // An overdue screen takes priority over a closed tab, and only a feed that is neither one
        // is stored and shown.
        when {
            liveFeed.showOverdueScreen -> onShowOverdue()
            liveFeed.isClosed -> onTabWasClosed()
            else -> {
                // The tip choice is copied onto every freshly polled feed so it survives each
                // refresh.
                liveFeed.apply {
                    selectedTipOptionValue = this@LiveFeedViewModel.selectedTipOptionValue
                    customTip = this@LiveFeedViewModel.customTip
                }
                this.liveFeed = liveFeed
                post(liveFeed)
            }
        }
    }

    private fun getHasItems(): Boolean = liveFeed?.hasItems ?: false

    /**
     * This is a plain string comparison, so a total of "0" or null still counts as chargeable.
     */
    private fun canBeCharged(): Boolean = liveFeed?.total != "0.00"

    private fun googlePayIsDefaultPayment() =
        liveFeed?.paymentMethod?.isGooglePay() ?: false

    // keep selected tip value
    private fun setSelectedTipOption(selectedTipOption: Int) {
        selectedTipOptionValue = selectedTipOption
        liveFeed?.apply {
            this.selectedTipOptionValue = selectedTipOption
        }
        // Saved so the init block restores the choice in a new instance.
        SolterioPreferences.putIntPref("key_tip_value", selectedTipOption)
    }

    private fun clearSelectedTipOption() {
        selectedTipOptionValue = null
        liveFeed?.apply {
            this.selectedTipOptionValue = null
        }
        SolterioPreferences.removePref("key_tip_value")
    }

    // keep custom tip value
    private fun setCustomTip(newCustomTip: String?) {
        customTip = newCustomTip
        liveFeed?.apply {
            customTip = newCustomTip
        }
        // Writes the value even when it is null.
        SolterioPreferences.putStringPref("key_custom_tip_value", customTip)
    }

    private fun clearCustomTip() {
        customTip = null
        liveFeed?.apply {
            customTip = null
        }
        SolterioPreferences.removePref("key_custom_tip_value")
    }

    /**
     * Null device data is tracked as null, fewer than 10 characters as invalid, and anything
     * longer as valid.
     */
    private fun trackDeviceData(deviceData: String?) {
        try {
            FirebaseAnalytics.getInstance().run {
                when {
                    deviceData == null -> trackDeviceDataNull()
                    deviceData.length < 10 -> trackDeviceDataInvalid()
                    else -> trackDeviceDataValid()
                }
            }
        } catch (e: Throwable) {
            // analytics failures are ignored
        }
    }

    //endregion

    override fun onCleared() {
        super.onCleared()
        // Cancels the timer so no ticks launch loads after the ViewModel is cleared.
        stopScheduleLiveFeed()
    }

    sealed class ViewState {
        object GoogleSheetClosed : ViewState()
        object Close : ViewState()
        object ShowProgress : ViewState()
        object HideProgress : ViewState()
        object ShowClosingTab : ViewState()
        object ShowClosingTabSuccess : ViewState()
        object HideClosingTabAfterSuccess : ViewState()
        object ShowLoadingDataProgress : ViewState()
        object HideLoadingDataProgress : ViewState()
        object HideRefreshing : ViewState()
        data class ShowErrorMessage(val message: String) : ViewState()
        data class ShowClosingTabError(val error: Error) : ViewState()
        data class HideClosingTabAfterError(val message: String) : ViewState()
    }

    sealed class ChangeState {
        object AllowChange : ChangeState()
        object InProgress : ChangeState()
        object Error : ChangeState()
        data class Success(val paymentMethods: List<PaymentMethod>) : ChangeState()
    }

    sealed class CodeState {
        object DenyApply : CodeState()
        object AllowApply : CodeState()
        object InProgress : CodeState()
        /**
         * The type is fully qualified because a plain Error here would resolve to this nested
         * CodeState.Error.
         */
        data class Error(val errorType: co.solterio.app.core.ui.Error) : CodeState()
        /**
         * Carries the credit string that applyPromotion returned.
         */
        data class Success(val credit: String) : CodeState()
    }
}
