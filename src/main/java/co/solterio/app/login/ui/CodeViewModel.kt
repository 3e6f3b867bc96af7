/*
 * Drives a verification-code screen: it keeps the entered code, enables the button once the code
 * reaches six characters, and verifies or resends the code for the fixed phone number through the
 * injected use cases. View state, error events and one-off screen events are exposed as three
 * separate LiveData streams, all written through overloaded post helpers. Each request first sets
 * the button to in-progress and disables the screen. It then restores or advances that state
 * according to the Result. On a successful verification, the returned string chooses where to
 * navigate.
 */
package co.solterio.app.login.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.solterio.app.core.data.Result
import co.solterio.app.core.ui.UIEvent
import co.solterio.app.core.util.AppLogger
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.core.util.Logger
import co.solterio.app.login.domain.usecase.ResendCode
import co.solterio.app.login.domain.usecase.VerifyCode

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CodeViewModel(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val phoneNumber: String,
    private val verifyCode: VerifyCode,
    private val resendCode: ResendCode
) : ViewModel() {

    companion object {
        /**
         * Minimum code length for the button to enable; "12345" keeps it Disabled, "123456"
         * enables it.
         */
        private const val MIN_DIGITS = 6
        const val HOME = "home"
        const val ACCOUNT = "account"
    }

    data class ViewState(
        val buttonState: ButtonState = ButtonState.Disabled,
        val screenState: ScreenState = ScreenState.Enabled
    )

    private val _state = MutableLiveData(ViewState())
    val state: LiveData<ViewState> = _state

    private val _errorEvent = MutableLiveData<UIEvent<ErrorEvent>>()
    val errorEvent: LiveData<UIEvent<ErrorEvent>> = _errorEvent

    private val _event = MutableLiveData<UIEvent<CodeEvent>>()
    val event: LiveData<UIEvent<CodeEvent>> = _event

    /**
     * Latest text from onCodeChanged; nextClicked sends whatever is held here, starting from an
     * empty string.
     */
    private var code: String = ""

    fun nextClicked() {
        viewModelScope.launch(dispatcher.main) {
            post(ButtonState.InProgress, ScreenState.Disabled)

            // Result.Success carries the destination string handled by onVerifyCodeSuccess; errors
            // restore the screen in onVerifyCodeError.
            when (val verifyResult = verifyCode(code, phoneNumber)) {
                is Result.Success -> onVerifyCodeSuccess(verifyResult.data)
                is Result.Error -> onVerifyCodeError(verifyResult)
            }
        }
    }

    /**
     * Only the exact strings "home" and "account" navigate; any other success value re-enables the
     * screen and shows a global error.
     */
    private suspend fun onVerifyCodeSuccess(result: String) {
        when (result) {
            HOME -> {
                // Navigate to HOME
                post(ButtonState.Success)
                delay(200) // Brief pause before navigating
                // The screen stays disabled while navigating home, since only the button state
                // changed above.
                post(CodeEvent.NavigateToHome)
            }
            ACCOUNT -> {
                // Unlike the home path, the account path re-enables the whole screen before
                // navigating.
                post(ButtonState.Enabled, ScreenState.Enabled)
                post(CodeEvent.NavigateToAccount)
            }
            else -> {
                post(ButtonState.Enabled, ScreenState.Enabled)
                post(ErrorEvent.ShowGlobalError)
            }
        }
    }

    private fun onVerifyCodeError(errorResult: Result.Error) {
        post(ButtonState.Enabled, ScreenState.Enabled)
        AppLogger.log(Logger.Error.VerifyCodeFailed)

        // Only a Message-typed error shows its own text and marks the code field as wrong; every
        // other type shows the global error.
        when (errorResult.type) {
            is Result.Error.Type.Message -> {
                post(ErrorEvent.ShowError(errorResult.type.message))
                post(CodeEvent.MarkCodeAsError)
            }
            else -> post(ErrorEvent.ShowGlobalError)
        }
    }

    // Changes only the button state, keeping the current screen state
    private fun post(buttonState: ButtonState) {
        // Skips the write when the button state is unchanged, so a keystroke that keeps the same
        // state does not notify observers again.
        if (_state.value?.buttonState != buttonState) {
            _state.value = _state.value!!.copy(buttonState = buttonState)
        }
    }

    private fun post(buttonState: ButtonState, screenState: ScreenState) {
        // Replaces both fields at once, so no part of the previous state is kept.
        _state.value = ViewState(buttonState, screenState)
    }

    fun onCodeChanged(code: String) {
        this.code = code
        post(if (code.length < MIN_DIGITS) ButtonState.Disabled else ButtonState.Enabled)
        // Every edit clears a previous error mark, even when the code is still too short.
        post(CodeEvent.UnmarkCodeAsError)
    }

    fun resendCodeClicked() {
        viewModelScope.launch(dispatcher.main) {
            post(ButtonState.InProgress, ScreenState.Disabled)

            val resendResult = resendCode(phoneNumber)
            // The screen is re-enabled before the result is inspected, so both branches start from
            // an enabled screen.
            post(ButtonState.Enabled, ScreenState.Enabled)

            when (resendResult) {
                is Result.Success -> onResendCodeSuccess()
                is Result.Error -> onResendCodeError(resendResult)
            }
        }
    }

    private fun onResendCodeSuccess() {
        post(CodeEvent.ShowResendCodeSuccess)
    }

    private fun onResendCodeError(errorResult: Result.Error) {
        AppLogger.log(Logger.Error.ResendCodeFailed)
        // On resend, only a CodedError shows its own message.
        when (errorResult.type) {
            is Result.Error.Type.CodedError ->
                post(ErrorEvent.ShowError(errorResult.type.message))
            else -> post(ErrorEvent.ShowGlobalError)
        }
    }

    private fun post(errorEvent: ErrorEvent) {
        val uiEvent = UIEvent(errorEvent)
        // Posts only when the new wrapper differs from the current value, as decided by UIEvent's
        // equality.
        if (_errorEvent.value != uiEvent) {
            _errorEvent.value = uiEvent
        }
    }

    private fun post(event: CodeEvent) {
        val uiEvent = UIEvent(event)
        if (_event.value != uiEvent) {
            _event.value = uiEvent
        }
    }
}
