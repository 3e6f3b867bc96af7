/*
 * Keeps the entered number, publishes whether Next is enabled as a ViewState through state, and
 * sends one-off navigation and dialog events through event. Typing goes through onPhoneChanged,
 * which checks the length again and clears any error mark. Next runs UpdatePhoneNumber in
 * viewModelScope and maps its Result either to Success plus navigation or to an error state
 * followed by AllowNext. After a successful update, going back asks the user to log out, just as
 * it always does for SIGN_UP.
 */
package co.solterio.app.phone_number.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.solterio.app.core.data.Result
import co.solterio.app.core.ui.Error
import co.solterio.app.core.ui.UIEvent
import co.solterio.app.core.util.AppLogger
import co.solterio.app.core.util.Logger
import co.solterio.app.logout.domain.usecase.Logout
import co.solterio.app.phone_number.domain.usecase.UpdatePhoneNumber

import kotlinx.coroutines.launch

/**
 * Drives the phone-number entry screen: enables Next once at least MIN_DIGITS characters are
 * entered, sends the number, and decides whether going back requires logging out.
 */
class PhoneNumberViewModel(
    phoneNumber: String,
    private val action: PhoneNumberAction,
    private val logout: Logout,
    private val updatePhoneNumber: UpdatePhoneNumber
) : ViewModel() {

    /**
     * Set only after a successful update and never cleared, so from then on onBackPressed always
     * shows the logout dialog.
     */
    private var phoneNumberUpdated = false

    var phoneNumber = phoneNumber

    sealed class ViewState {
        object DenyNext : ViewState()
        object AllowNext : ViewState()
        object InProgress : ViewState()
        object Success : ViewState()
        /**
         * Written out in full because inside ViewState the bare name Error would resolve to this
         * nested class.
         */
        data class Error(val errorType: co.solterio.app.core.ui.Error) : ViewState()
    }

    /**
     * Declared before the init block, which posts through it; placed after init, the field would
     * still be null when init calls post.
     */
    private val _state = MutableLiveData<ViewState>(ViewState.DenyNext)
    val state: LiveData<ViewState> = _state

    private val _event = MutableLiveData<UIEvent<PhoneNumberEvent>>()
    val event: LiveData<UIEvent<PhoneNumberEvent>> = _event

    init {
        allowOrDenyNext(this.phoneNumber)
    }

    /**
     * Posts AllowNext or DenyNext again from the stored number, which restores the button state
     * after InProgress, Success or Error has replaced it.
     */
    fun allowOrDenyNext() {
        allowOrDenyNext(phoneNumber)
    }

    fun onNextClicked() {
        viewModelScope.launch {
            post(ViewState.InProgress)
            val result = updatePhoneNumber(phoneNumber)
            if (result is Result.Success) {
                onUpdatePhoneNumberSuccess()
            } else if (result is Result.Error) {
                onUpdatePhoneNumberError(result)
            }
        }
    }

    fun onBackPressed() {
        if (action == PhoneNumberAction.SIGN_UP || phoneNumberUpdated) {
            post(PhoneNumberEvent.ShowLogoutDialog)
        } else {
            post(PhoneNumberEvent.NavigateBack)
        }
    }

    fun onLogoutConfirmed() {
        viewModelScope.launch {
            post(PhoneNumberEvent.ShowProgress)
            val result = logout()
            if (result is Result.Success) {
                if (result.data) {
                    post(PhoneNumberEvent.NavigateToWelcome)
                } else {
                    post(PhoneNumberEvent.LogoutError)
                }
            } else if (result is Result.Error) {
                post(PhoneNumberEvent.LogoutError)
            }
            // Posted after whichever outcome event came first, so the progress indicator closes on
            // success and on either failure path.
            post(PhoneNumberEvent.HideProgress)
        }
    }

    private fun onUpdatePhoneNumberError(e: Result.Error) {
        AppLogger.log(Logger.Error.SendPhoneNumberFailed)
        when (val type = e.type) {
            is Result.Error.Type.Message -> {
                post(ViewState.Error(Error.Message(type.message)))
                post(PhoneNumberEvent.MarkPhoneNumberAsError)
            }
            else -> post(ViewState.Error(Error.Global))
        }
        // Runs after the error state, so state ends on AllowNext and the user can retry; active
        // observers receive the error before it is replaced.
        post(ViewState.AllowNext)
    }

    private fun onUpdatePhoneNumberSuccess() {
        post(ViewState.Success)
        post(PhoneNumberEvent.NavigateToVerifyCode(phoneNumber))
        phoneNumberUpdated = true
    }

    fun onPhoneChanged(phoneNumber: String) {
        this.phoneNumber = phoneNumber
        allowOrDenyNext(phoneNumber)
        // Clears the mark that onUpdatePhoneNumberError posts as soon as the number is edited
        // again.
        post(PhoneNumberEvent.UnmarkPhoneNumberAsError)
    }

    private fun allowOrDenyNext(phoneNumber: String) {
        // 10 or more characters allow Next, 9 deny it.
        if (phoneNumber.length >= MIN_DIGITS) {
            post(ViewState.AllowNext)
        } else {
            post(ViewState.DenyNext)
        }
    }

    private fun post(event: PhoneNumberEvent) {
        val e = UIEvent(event)
        // Skips the assignment when the current value already equals the new wrapper.
        if (_event.value != e) {
            _event.value = e
        }
    }

    private fun post(state: ViewState) {
        _state.value = state
    }

    companion object {
        private const val MIN_DIGITS = 10
    }
}
