/*
 * Holds the state of a profile screen and turns user actions into LiveData updates that the UI
 * observes. Each action method runs a use case in viewModelScope and maps its Result to ViewState,
 * CodeState, ChangeState, AddPaymentState or a ProfileEvent through the private post overloads.
 * The last loaded Profile is cached in a field that the Google Pay and settings actions read. The
 * promotion code is stored by onCodeChanged and later sent by onApplyClicked.
 */
package co.solterio.app.profile.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.solterio.app.core.data.Result
import co.solterio.app.core.ui.Error
import co.solterio.app.core.ui.UIEvent
import co.solterio.app.google_wallet.domain.usecase.GoogleWalletHasPaymentMethod
import co.solterio.app.google_wallet.domain.usecase.GoogleWalletIsReadyToPay
import co.solterio.app.payment.domain.usecase.GetPaymentMethods
import co.solterio.app.payment.domain.usecase.SetGooglePayAsDefault
import co.solterio.app.profile.domain.model.Profile
import co.solterio.app.profile.domain.usecase.GetProfile
import co.solterio.app.profile.domain.usecase.SaveProfileImage
import co.solterio.app.promotion.usercase.ApplyPromotion
import co.solterio.app.settings.domain.model.Settings

import kotlinx.coroutines.launch

class ProfileViewModel(
    private val getProfile: GetProfile,
    private val applyPromotion: ApplyPromotion,
    private val saveProfileImage: SaveProfileImage,
    private val getPaymentMethods: GetPaymentMethods,
    private val setGooglePayAsDefault: SetGooglePayAsDefault,
    private val googleWalletIsReadyToPay: GoogleWalletIsReadyToPay,
    private val googleWalletHasPaymentMethod: GoogleWalletHasPaymentMethod
) : ViewModel() {

    /**
     * Stays null until the first successful load and keeps its last value when a later load fails.
     * While it is null, onSettingsClicked does nothing and onAddPaymentMethodClicked runs the
     * wallet checks.
     */
    private var profile: Profile? = null

    private val _state = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = _state

    /**
     * Starts as DenyApply because the stored code starts out empty.
     */
    private val _codeState = MutableLiveData<CodeState>(CodeState.DenyApply)
    val codeState: LiveData<CodeState> = _codeState

    private val _changeState = MutableLiveData<ChangeState>(ChangeState.AllowChange)
    val changeState: LiveData<ChangeState> = _changeState

    private val _addPaymentState = MutableLiveData<AddPaymentState>(AddPaymentState.AllowAddPayment)
    val addPaymentState: LiveData<AddPaymentState> = _addPaymentState

    /**
     * Each event is wrapped in a new UIEvent, so posting the same event twice still yields two
     * distinct values.
     */
    private val _event = MutableLiveData<UIEvent<ProfileEvent>>()
    val event: LiveData<UIEvent<ProfileEvent>> = _event

    /**
     * onCodeChanged keeps this in sync with the input, and onApplyClicked reads it when the Apply
     * action runs.
     */
    private var code: String = ""

    init {
        loadProfile()
    }

    /**
     * Reloads without posting Loading, so the screen keeps its current content until Success or
     * Error replaces it.
     */
    fun loadDefaultPaymentMethod() {
        loadProfile(false)
    }

    fun loadProfile(showLoading: Boolean = true) {
        viewModelScope.launch {
            if (showLoading) post(ViewState.Loading)
            val result = getProfile()
            when (result) {
                is Result.Success -> {
                    profile = result.data
                    post(ViewState.Success(result.data))
                }
                is Result.Error -> {
                    // Only Unauthorized gets its own error. Every other failure type falls back to
                    // Global.
                    when (result.type) {
                        is Result.Error.Type.Unauthorized
                        -> post(ViewState.Error(Error.Unauthorized))
                        else -> post(ViewState.Error(Error.Global))
                    }
                }
            }
        }
    }

    fun onAddPaymentMethodClicked() {
        // A saved default payment method skips both wallet checks and goes straight to the add
        // screen.
        if (profile?.defaultPaymentMethod != null) {
            post(ProfileEvent.NavigateToAddPaymentMethod)
            return;
        }
        // Without a default payment method, offer Google Pay when the wallet is ready
        viewModelScope.launch {
            val isReady = googleWalletIsReadyToPay()
            // The two checks run one after the other, and hasPaymentMethod is computed even when
            // the wallet is not ready.
            val hasPaymentMethod = googleWalletHasPaymentMethod()
            if (isReady) {
                post(ProfileEvent.ShowChoosePaymentMethodDialog(hasPaymentMethod))
            } else {
                post(ProfileEvent.NavigateToAddPaymentMethod)
            }
        }
    }

    fun onApplyClicked() {
        // Empty or whitespace-only codes are ignored, so no InProgress state is posted for them.
        if (code.isBlank()) return
        viewModelScope.launch {
            post(CodeState.InProgress)
            val result = applyPromotion(code)
            when (result) {
                is Result.Success -> {
                    post(CodeState.Success(result.data))
                }
                is Result.Error -> {
                    // Only a Message error carries server text through to the UI. Any other type
                    // becomes Global.
                    when (val type = result.type) {
                        is Result.Error.Type.Message
                        -> post(CodeState.Error(Error.Message(type.message)))
                        else -> post(CodeState.Error(Error.Global))
                    }
                }
            }
        }
    }

    fun onChangeClicked() {
        viewModelScope.launch {
            post(ChangeState.InProgress)
            val result = getPaymentMethods()
            when (result) {
                is Result.Success -> {
                    post(ProfileEvent.ShowPaymentMethods(result.data))
                }
                is Result.Error -> {
                    post(ProfileEvent.ShowChangePaymentMethodError)
                }
            }
            // Runs after both outcomes, so the change control becomes available again whether the
            // list loaded or failed.
            post(ChangeState.AllowChange)
        }
    }

    /**
     * For example, "  " posts DenyApply and "ABC" posts AllowApply. The raw value is stored either
     * way, including the whitespace.
     */
    fun onCodeChanged(code: String) {
        this.code = code
        if (code.isBlank())
            post(CodeState.DenyApply)
        else
            post(CodeState.AllowApply)
    }

    fun onGooglePaySelectedAsDefault() {
        viewModelScope.launch {
            post(AddPaymentState.InProgress)
            when (val result = setGooglePayAsDefault()) {
                is Result.Success -> {
                    // Reload quietly so the screen picks up Google Pay as the new default. On this
                    // path AddPaymentState is set back to AllowAddPayment as well.
                    loadProfile(false)
                    // loadProfile launches its own coroutine, so this is posted without waiting
                    // for the reload to finish.
                    post(AddPaymentState.AllowAddPayment)
                }
                is Result.Error -> {
                    post(ProfileEvent.ShowChangePaymentMethodError)
                    post(AddPaymentState.AllowAddPayment)
                }
            }
        }
    }

    fun onSettingsClicked() {
        // With no loaded profile there is nothing to build Settings from, so no navigation event
        // is posted.
        profile?.let {
            val settings = Settings(
                it.firstName, it.lastName, it.mobile, it.email
            )
            post(ProfileEvent.NavigateToSettings(settings))
        }
    }

    fun updateProfileImage(imagePath: String) {
        viewModelScope.launch {
            post(ProfileEvent.ShowImageProgress)
            when (val result = saveProfileImage(imagePath)) {
                is Result.Success -> {
                    post(ProfileEvent.ShowProfileImage(result.data))
                }
                is Result.Error -> {
                    // The error is posted before the progress is hidden, and observers see the two
                    // events in that order.
                    post(ProfileEvent.ShowProfileImageError)
                    post(ProfileEvent.HideImageProgress)
                }
            }
        }
    }

    /**
     * The overloads choose the target LiveData by the argument's type. setValue must be called on
     * the main thread, which holds here because every caller runs either directly from the UI or
     * in viewModelScope.
     */
    private fun post(state: ViewState) {
        _state.value = state
    }

    private fun post(state: CodeState) {
        _codeState.value = state
    }

    private fun post(state: ChangeState) {
        _changeState.value = state
    }

    private fun post(state: AddPaymentState) {
        _addPaymentState.value = state
    }

    private fun post(event: ProfileEvent) {
        _event.value = UIEvent(event)
    }

    sealed class ViewState {
        object Loading : ViewState()
        /**
         * The name is fully qualified because inside this class, Error would resolve to the nested
         * ViewState.Error itself.
         */
        data class Error(val errorType: co.solterio.app.core.ui.Error) : ViewState()
        data class Success(val profile: Profile) : ViewState()
    }

    sealed class CodeState {
        object DenyApply : CodeState()
        object AllowApply : CodeState()
        object InProgress : CodeState()
        /**
         * Fully qualified for the same reason as in ViewState, since the nested CodeState.Error
         * shadows the imported Error.
         */
        data class Error(val errorType: co.solterio.app.core.ui.Error) : CodeState()
        data class Success(val credit: String) : CodeState()
    }

    sealed class ChangeState {
        object AllowChange : ChangeState()
        object InProgress : ChangeState()
        data class Error(val errorType: co.solterio.app.core.ui.Error) : ChangeState()
        data class Success(val credit: String) : ChangeState()
    }

    /**
     * Has only two values, so the add-payment control is either blocked while Google Pay is being
     * set as default or available again.
     */
    sealed class AddPaymentState {
        object AllowAddPayment : AddPaymentState()
        object InProgress : AddPaymentState()
    }
}
