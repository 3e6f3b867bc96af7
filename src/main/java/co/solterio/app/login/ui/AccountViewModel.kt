/*
 * Holds the three sign-up fields, keeps the button enabled only while none of them is blank, and
 * on next runs the account-creation use case on the main dispatcher. Results reach the screen
 * through one ViewState LiveData and two UIEvent streams: one for errors, one for navigation and
 * marking the email field. The post helpers set LiveData values directly, so calls are expected on
 * the main thread.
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
import co.solterio.app.login.domain.usecase.CreateAccount
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AccountViewModel(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val createAccount: CreateAccount
) : ViewModel() {

    companion object {
        const val HOME = "home"
    }

    private val _state = MutableLiveData<ViewState>(ViewState())
    val state: LiveData<ViewState> = _state

    private val _errorEvent = MutableLiveData<UIEvent<ErrorEvent>>()
    val errorEvent: LiveData<UIEvent<ErrorEvent>> = _errorEvent
    private val _event = MutableLiveData<UIEvent<AccountEvent>>()
    val event: LiveData<UIEvent<AccountEvent>> = _event

    private var firstName = ""
    private var lastName = ""
    private var email = ""

    /**
     * Re-enables the button and screen first so the user can retry. A CodedError shows its message
     * and marks the email field; any other error type shows the global error.
     */
    private fun onCreateAccountError(result: Result.Error) {
        post(ButtonState.Enabled, ScreenState.Enabled)
        AppLogger.log(Logger.Error.CreateAccountFailed)
        when (val type = result.type) {
            is Result.Error.Type.CodedError -> {
                post(ErrorEvent.ShowError(type.message))
                post(AccountEvent.MarkEmailAsError)
            }
            else -> post(ErrorEvent.ShowGlobalError)
        }
    }

    /**
     * Success is shown on the button for 200 ms before the navigation event is posted.
     */
    private suspend fun onCreateAccountSuccess() {
        post(ButtonState.Success)
        // Short pause before navigating home
        delay(200)
        post(AccountEvent.NavigateToHome)
    }

    /**
     * For example, "Ann", "Lee" and "  " give Disabled because a whitespace-only email counts as
     * blank.
     */
    private fun onDataChanged(firstName: String, lastName: String, email: String) {
        if(firstName.isBlank() || lastName.isBlank() || email.isBlank()) {
            post(ButtonState.Disabled)
        } else {
            post(ButtonState.Enabled)
        }
    }

    fun nextClicked() {
        viewModelScope.launch(dispatcher.main) {
            // Replaces the whole state so the button shows progress and the screen is locked until
            // the use case returns.
            post(ButtonState.InProgress, ScreenState.Disabled)
            when (val result = createAccount(firstName, lastName, email)) {
                is Result.Success -> onCreateAccountSuccess()
                is Result.Error -> onCreateAccountError(result)
            }
        }
    }

    fun onEmailChanged(email: String) {
        this.email = email
        onDataChanged(firstName = firstName, lastName = lastName, email = email)
        // Any email edit clears an earlier error mark on the field.
        post(AccountEvent.UnmarkEmailAsError)
    }

    fun onFirstNameChanged(firstName: String) {
        this.firstName = firstName
        onDataChanged(firstName = firstName, lastName = lastName, email = email)
    }

    fun onLastNameChanged(lastName: String) {
        this.lastName = lastName
        onDataChanged(firstName = firstName, lastName = lastName, email = email)
    }

    //region LiveData update
    private fun post(
        buttonState: ButtonState,
        screenState: ScreenState
    ) {
        _state.value = ViewState(buttonState, screenState)
    }

    private fun post(buttonState: ButtonState) {
        // Posts only on a real change, so observers are not notified twice. The !! relies on
        // _state always holding a value, which its initial ViewState provides.
        if (_state.value?.buttonState != buttonState) {
            _state.value = _state.value!!.copy(buttonState = buttonState)
        }
    }

    private fun post(errorEvent: ErrorEvent) {
        val uiEvent = UIEvent(errorEvent)
        if (_errorEvent.value != uiEvent) {
            _errorEvent.value = uiEvent
        }
    }

    private fun post(event: AccountEvent) {
        val uiEvent = UIEvent(event)
        if (_event.value != uiEvent) {
            _event.value = uiEvent
        }
    }

    data class ViewState(
        val buttonState: ButtonState = ButtonState.Disabled,
        val screenState: ScreenState = ScreenState.Enabled
    )
    //endregion
}
