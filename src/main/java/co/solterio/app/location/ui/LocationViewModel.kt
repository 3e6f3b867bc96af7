/*
 * Drives a venue screen: it loads a Location by its code on creation, publishes it as a ViewState
 * through state, and sends one-off LocationEvent values through event, each wrapped in a UIEvent.
 * Opening a tab is a chain of steps. onOpenTabClicked or onGooglePaySelectedAsDefault first check
 * the payment setup in canOpenTab. That check either lets openTab run at once or posts events that
 * take the screen through Google Pay, and the screen's later calls to onNonceSelected,
 * preauthorize or onPaymentAccepted lead back to openTab. The location and feedStyle fields are
 * filled by earlier calls and read by later handlers, which skip their work or fall back while
 * these fields are null.
 */
package co.solterio.app.location.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.solterio.analytics.FirebaseAnalytics
import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.core.data.model.PaymentMethodType
import co.solterio.app.core.ui.Error
import co.solterio.app.core.ui.UIEvent
import co.solterio.app.core.util.AppLogger
import co.solterio.app.core.util.Logger
import co.solterio.app.google_wallet.domain.usecase.GoogleWalletHasPaymentMethod
import co.solterio.app.google_wallet.domain.usecase.GoogleWalletIsReadyToPay
import co.solterio.app.location.domain.model.Location
import co.solterio.app.location.domain.usecase.GetInitialLiveFeed
import co.solterio.app.location.domain.usecase.GetLocation
import co.solterio.app.location.domain.usecase.OpenTab
import co.solterio.app.overdue.domain.usecase.GetOverdue
import co.solterio.app.payment.domain.usecase.AddPaymentMethod
import co.solterio.app.payment.domain.usecase.GetPaymentClientToken
import co.solterio.app.payment.domain.usecase.HasAnyPaymentCard
import co.solterio.app.profile.domain.usecase.GetProfile
import co.solterio.data.model.responsemodels.ReferDataModel
import co.solterio.utils.SolterioPreferences
import kotlinx.coroutines.launch

class LocationViewModel(
    private val locationCode: String,
    private val openTab: OpenTab,
    private val getOverdue: GetOverdue,
    private val getProfile: GetProfile,
    private val getLocation: GetLocation,
    private val addPaymentMethod: AddPaymentMethod,
    private val hasAnyPaymentCard: HasAnyPaymentCard,
    private val getInitialLiveFeed: GetInitialLiveFeed,
    private val getPaymentClientToken: GetPaymentClientToken,
    private val googleWalletIsReadyToPay: GoogleWalletIsReadyToPay,
    private val googleWalletHasPaymentMethod: GoogleWalletHasPaymentMethod
) : ViewModel() {

    /**
     * Holds the screen's lasting state. It is written through post(ViewState), which sets value
     * directly, so every write must happen on the main thread, as viewModelScope coroutines do by
     * default.
     */
    private val _state = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = _state

    /**
     * Each post wraps the event in a new UIEvent, so the same LocationEvent posted twice still
     * arrives as two separate values.
     */
    private val _event = MutableLiveData<UIEvent<LocationEvent>>()
    val event: LiveData<UIEvent<LocationEvent>> = _event

    /**
     * Set only by a successful getLocation. A later failed load leaves the previous value in
     * place, so the click handlers see the last loaded venue, or nothing before the first success.
     */
    private var location: Location? = null
    /**
     * Taken from the openTab response and read only as the fallback feed style when the initial
     * live feed can't be fetched.
     */
    private var feedStyle: Int? = null

    init {
        // Loading starts on construction, so the first observer of state receives Loading or its
        // result without any call from the screen.
        getLocation()
    }

    /**
     * Returns true only for a default credit card, or for no default method when some card is on
     * file. Every other path posts the event that moves the flow on and returns false. For
     * example, a Google Pay default with the wallet ready, a saved method and a token yields
     * ShowGooglePayment(token) and false; the tab opens later through preauthorize.
     */
    private suspend fun canOpenTab(): Boolean {
        post(LocationEvent.ShowProgress)
        val method = getDefaultPaymentMethod()
        return when {
            method?.isCreditCard() == true -> true
            method?.isGooglePay() == true -> {
                when {
                    !googleWalletIsReadyToPay() -> {
                        post(LocationEvent.NavigateToAddPaymentMethod)
                        false
                    }
                    !googleWalletHasPaymentMethod() -> {
                        post(LocationEvent.NavigateToAddPaymentMethod)
                        false
                    }
                    else -> {
                        val token = getToken()
                        if (token == null) {
                            AppLogger.log(Logger.Error.NullPaymentClientToken)
                            post(LocationEvent.HideProgress)
                            post(LocationEvent.ShowGooglePaymentError)
                        } else {
                            post(LocationEvent.ShowGooglePayment(token))
                        }
                        false
                    }
                }
            }
            else -> {
                // Reached when the default method is null, including when the profile call failed,
                // or when it is neither a card nor Google Pay.
                when {
                    hasAnyPaymentCard() -> true
                    !googleWalletIsReadyToPay() -> {
                        post(LocationEvent.NavigateToAddPaymentMethod)
                        post(LocationEvent.HideProgress)
                        false
                    }
                    else -> {
                        // The dialog receives a flag saying whether the wallet already holds a
                        // payment method.
                        post(LocationEvent.ShowChoosePaymentMethodDialog(googleWalletHasPaymentMethod()))
                        post(LocationEvent.HideProgress)
                        false
                    }
                }
            }
        }
    }

    private suspend fun getDefaultPaymentMethod(): PaymentMethod? {
        // A failed profile call maps to null, the same result as having no default method set.
        return when (val response = getProfile()) {
            is Result.Success -> response.data.defaultPaymentMethod
            is Result.Error -> null
        }
    }

    private suspend fun getToken(): String? {
        // Any error becomes null; every caller logs NullPaymentClientToken and shows the Google
        // payment error in that case.
        return when (val response = getPaymentClientToken()) {
            is Result.Success -> response.data
            is Result.Error -> null
        }
    }

    /**
     * ShowOpeningTab and HideProgress are posted before the request. On success it stores
     * feedStyle, posts the success event and clears the stored tip values. On error it maps the
     * error type to a UI Error, with any unlisted type becoming Global.
     */
    private fun openTab() {
        viewModelScope.launch {
            post(LocationEvent.ShowOpeningTab)
            post(LocationEvent.HideProgress)
            // With an argument this call resolves to the injected OpenTab use case, not to this
            // method, because this method takes no parameters.
            when (val response = openTab(locationCode)) {
                is Result.Success -> {
                    feedStyle = response.data.feedStyle
                    post(LocationEvent.ShowOpeningTabSuccess)
                    resetTipValues()
                }
                is Result.Error -> {
                    val error = when (val type = response.type) {
                        is Result.Error.Type.NeedPaymentMethod -> Error.NeedPaymentMethod
                        is Result.Error.Type.HasOverdue -> Error.HasOverdue
                        is Result.Error.Type.Message -> Error.Message(type.message)
                        else -> Error.Global
                    }
                    post(LocationEvent.HideOpeningTabAfterError(error))
                }
            }
        }
    }

    private fun post(state: ViewState) {
        _state.value = state
    }

    /**
     * Stores the Google Pay nonce as a payment method together with the device data, then opens
     * the tab. If saving fails, it hides progress and shows the payment error instead.
     */
    fun preauthorize(nonce: String, deviceData: String? = null) {
        trackDeviceData(deviceData)
        post(LocationEvent.HideAuthorizeTitle)
        viewModelScope.launch {
            when (addPaymentMethod(nonce, PaymentMethodType.GOOGLE_PAY, deviceData, true)) {
                is Result.Success -> {
                    openTab()
                }
                is Result.Error -> {
                    post(LocationEvent.HideProgress)
                    post(LocationEvent.ShowGooglePaymentError)
                }
            }
        }
    }

    /**
     * Runs only after a tab opens successfully, so tip choices from a previous tab are cleared.
     */
    private fun resetTipValues() {
        SolterioPreferences.removePref("key_custom_tip_value")
        SolterioPreferences.removePref("key_tip_value")
    }

    private fun startOpenTabProcess() {
        viewModelScope.launch {
            if (canOpenTab()) {
                openTab()
            }
        }
    }

    /**
     * Only reports to analytics. A non-null value shorter than 10 characters counts as invalid, so
     * "abc" (3) is invalid and a 10-character string is valid.
     */
    private fun trackDeviceData(deviceData: String?) {
        when {
            deviceData == null -> FirebaseAnalytics.getInstance().trackDeviceDataNull()
            deviceData.length < 10 -> FirebaseAnalytics.getInstance().trackDeviceDataInvalid()
            else -> FirebaseAnalytics.getInstance().trackDeviceDataValid()
        }
    }

    /**
     * Public so the screen can retry. Failure maps to ViewState.Error(Global) without clearing
     * location.
     */
    fun getLocation() {
        viewModelScope.launch {
            post(ViewState.Loading)
            when (val response = getLocation(locationCode)) {
                is Result.Success -> {
                    location = response.data
                    post(ViewState.Success(response.data))
                }
                is Result.Error -> {
                    post(ViewState.Error(Error.Global))
                }
            }
        }
    }

    fun googlePaymentCanceled() {
        post(LocationEvent.HideAuthorizeTitle)
        post(LocationEvent.HideProgress)
    }

    fun googlePaymentError() {
        post(LocationEvent.HideAuthorizeTitle)
        post(LocationEvent.HideProgress)
        post(LocationEvent.ShowGooglePaymentError)
    }

    fun googlePaymentShowed() {
        post(LocationEvent.ShowAuthorizeTitle)
    }

    /**
     * All three values are needed. If any one is missing, the not-available sheet is shown
     * instead.
     */
    fun onAddressClicked() {
        val latitude = location?.geolocation?.latitude
        val longitude = location?.geolocation?.longitude
        val address = location?.address
        if (latitude != null && longitude != null && address != null) {
            post(LocationEvent.ShowAddressSheet(latitude, longitude, address))
        } else {
            post(LocationEvent.ShowAddressNotAvailableSheet)
        }
    }

    fun onCallClicked() {
        val phone = location?.phone
        // A null phone, or a location not yet loaded, shows the not-available sheet.
        phone?.let { post(LocationEvent.ShowCallSheet(phone)) } ?: post(LocationEvent.ShowPhoneNotAvailableSheet)
    }

    /**
     * Does nothing when no phone is known.
     */
    fun onCallPermissionGranted() {
        location?.phone?.let { phone ->
            post(LocationEvent.Call(phone))
        }
    }

    fun onGooglePaySelectedAsDefault() {
        startOpenTabProcess()
    }

    /**
     * Progress is hidden on both outcomes. A failed lookup is only logged and posts no navigation.
     */
    fun onHasOverdue() {
        viewModelScope.launch {
            post(LocationEvent.ShowProgress)
            when (val response = getOverdue()) {
                is Result.Success -> {
                    post(LocationEvent.NavigateToOverdue(response.data))
                }
                is Result.Error -> {
                    AppLogger.log(Logger.Error.GetOverdueFailed)
                }
            }
            post(LocationEvent.HideProgress)
        }
    }

    /**
     * Posts nothing when there are no images or no location.
     */
    fun onImageClicked(){
        location?.images?.let {
            post(LocationEvent.ShowImages(it))
        }
    }

    /**
     * Unlike onAddressClicked, it returns silently when any of the three values is missing.
     */
    fun onMapClicked() {
        val latitude = location?.geolocation?.latitude ?: return
        val longitude = location?.geolocation?.longitude ?: return
        val address = location?.address ?: return
        post(LocationEvent.ShowMap(latitude, longitude, address))
    }

    fun onNeedPaymentMethod() {
        post(LocationEvent.NavigateToAddPaymentMethod)
    }

    /**
     * Fetches a fresh client token and hands it to the screen together with the chosen nonce in a
     * single event. If no token comes back, it shows the payment error and hides progress.
     */
    fun onNonceSelected(nonce: String) {
        viewModelScope.launch {
            val token = getToken()
            if (token == null) {
                AppLogger.log(Logger.Error.NullPaymentClientToken)
                post(LocationEvent.ShowGooglePaymentError)
                post(LocationEvent.HideProgress)
            } else {
                post(LocationEvent.PreauthorizeAfterGetDeviceData(token, nonce))
            }
        }
    }

    fun onOpenTabClicked() {
        startOpenTabProcess()
    }

    /**
     * The location name and address are passed as null if the venue never loaded. Both branches
     * post HideOpeningTabAfterSuccess.
     */
    fun onOpeningTabSuccess() {
        viewModelScope.launch {
            when (val response = getInitialLiveFeed(locationCode, location?.name, location?.address)) {
                is Result.Success -> {
                    post(LocationEvent.NavigateToLiveFeedFromModel(response.data))
                    post(LocationEvent.HideOpeningTabAfterSuccess)
                }
                is Result.Error -> {
                    // Falls back to navigating by code. It uses FEED_STYLE_USER_NAME when openTab
                    // has not stored a feed style.
                    post(LocationEvent.NavigateToLiveFeedFromCode(locationCode, feedStyle ?: ReferDataModel.FEED_STYLE_USER_NAME))
                    post(LocationEvent.HideOpeningTabAfterSuccess)
                }
            }
        }
    }

    /**
     * Skips canOpenTab and opens the tab directly.
     */
    fun onPaymentAccepted() {
        openTab()
    }

    fun onSeeFullWeekScheduleClicked() {
        location?.weekSchedule?.let { schedule ->
            post(LocationEvent.ShowScheduleSheet(schedule))
        }
    }

    /**
     * Events go to a separate LiveData from the state, so they do not replace the screen's lasting
     * ViewState.
     */
    private fun post(event: LocationEvent) {
        _event.value = UIEvent(event)
    }

    sealed class ViewState {
        object Loading : ViewState()
        data class Success(val location: Location) : ViewState()
        /**
         * The type is written out in full because this nested class is itself named Error and
         * would otherwise hide the imported one.
         */
        data class Error(val errorType: co.solterio.app.core.ui.Error) : ViewState()
    }
}
