/*
 * Backs a phone-number entry screen: it stores each typed number, enables the button from ten
 * characters, and on next sends the number through the use case. View state goes out on one
 * LiveData, while navigation, field marking and error messages go out as UIEvent wrappers on two
 * others.
 */
package co.solterio.app.login.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.solterio.app.core.data.Result
import co.solterio.app.core.ui.UIEvent
import co.solterio.app.core.util.AppLogger
import co.solterio.app.core.util.Logger
import co.solterio.app.login.domain.usecase.SendPhoneNumber
import kotlinx.coroutines.launch

class PhoneNumberViewModel(
    private val sendPhoneNumber: SendPhoneNumber
) : ViewModel() {

    private val _state =  MutableLiveData(ViewState())
    val state : LiveData<ViewState> = _state

    private val _errorEvent = MutableLiveData<UIEvent<ErrorEvent>>()
    val errorEvent : LiveData<UIEvent<ErrorEvent>> = _errorEvent

    private val _event = MutableLiveData<UIEvent<PhoneNumberEvent>>()
    val event : LiveData<UIEvent<PhoneNumberEvent>> = _event

    private var phoneNumber = ""

    /**
     * Logs the failure, then a Message error shows its text and marks the field, while any other
     * error type shows only the global error.
     */
    private fun onSendPhoneNumberError(error : Result.Error) {
        AppLogger.log(Logger.Error.SendPhoneNumberFailed)
        when(val type = error.type) {
            is Result.Error.Type.Message -> {
                post(ErrorEvent.ShowError(type.message))
                post(PhoneNumberEvent.MarkPhoneNumberAsError)
            }
            else -> post(ErrorEvent.ShowGlobalError)
        }
    }

    private fun onSendPhoneNumberSuccess() {
        post(PhoneNumberEvent.NavigateToCode(phoneNumber))
    }

    /**
     * Writes only when the button state changes; the !! holds because _state starts with a
     * ViewState.
     */
    private fun post(buttonState: ButtonState) {
        if (_state.value?.buttonState != buttonState) {
            _state.value = _state.value!!.copy(buttonState = buttonState)
        }
    }

    private fun post(buttonState: ButtonState, screenState: ScreenState) {
        _state.value = ViewState(buttonState, screenState)
    }

    fun onPhoneChanged(phoneNumber: String) {
        this.phoneNumber = phoneNumber
        // Counts characters, not digits: 9 gives Disabled, 10 or more gives Enabled.
        post(if (phoneNumber.length >= MIN_DIGITS) ButtonState.Enabled else ButtonState.Disabled)
        post(PhoneNumberEvent.UnmarkPhoneNumberAsError)
    }

    /**
     * Assigns only when the new wrapper differs from the current one by UIEvent's equals; the
     * phone event overload below does the same.
     */
    private fun post(error: ErrorEvent) {
        val uiEvent = UIEvent(error)
        if (_errorEvent.value != uiEvent)
            _errorEvent.value = uiEvent
    }

    private fun post(phoneEvent: PhoneNumberEvent) {
        val uiEvent = UIEvent(phoneEvent)
        if (_event.value != uiEvent)
            _event.value = uiEvent
    }

    fun nextClicked() {
        viewModelScope.launch {
            post(ButtonState.InProgress, ScreenState.Disabled)
            when(val result = sendPhoneNumber(phoneNumber)) {
                is Result.Success -> onSendPhoneNumberSuccess()
                is Result.Error   -> onSendPhoneNumberError(result)
            }
            // Runs after either branch, so button and screen are re-enabled after success or
            // failure.
            post(ButtonState.Enabled, ScreenState.Enabled)
        }
    }

    data class ViewState(
        val buttonState: ButtonState = ButtonState.Disabled,
        val screenState: ScreenState = ScreenState.Enabled)

    companion object {
        private const val MIN_DIGITS = 10
    }
}
