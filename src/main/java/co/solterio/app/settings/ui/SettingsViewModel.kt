/*
 * Drives the settings screen: it keeps the name and email the user types, compares them with the
 * last loaded or saved values to enable or disable sending, and loads, saves and logs out through
 * suspend use cases launched in viewModelScope. Screen status goes out on state as ViewState
 * values. One-off actions go out on event, each wrapped in a UIEvent. The current fields are the
 * comparison baseline and change only after a load or a successful save.
 */
package co.solterio.app.settings.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.solterio.SolterioApplication
import co.solterio.app.core.data.Result
import co.solterio.app.core.ui.UIEvent
import co.solterio.app.logout.domain.usecase.Logout
import co.solterio.app.profile.domain.model.Profile
import co.solterio.app.profile.domain.usecase.GetProfile
import co.solterio.app.profile.domain.usecase.UpdateProfile
import co.solterio.app.settings.domain.model.Settings
import co.solterio.data.model.eventmodels.ProfileChanged
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val updateProfile: UpdateProfile,
    private val getProfile: GetProfile,
    private var settings: Settings,
    private val logout: Logout
) : ViewModel() {

    sealed class ViewState {
        data class Init(val settings: Settings) : ViewState()

        object Loading : ViewState()

        object AllowSend : ViewState()

        object DenySend : ViewState()

        object Sending : ViewState()

        object SendSuccess : ViewState()

        data class LoadSuccess(val settings: Settings) : ViewState()

        data class Error(val errorType: co.solterio.app.core.ui.Error) : ViewState()

    }

    /**
     * Starts as DenySend, but init immediately replaces it with Init.
     */
    private val _state = MutableLiveData<ViewState>(ViewState.DenySend)
    val state: LiveData<ViewState> = _state

    private val _event = MutableLiveData<UIEvent<SettingsEvent>>()
    val event: LiveData<UIEvent<SettingsEvent>> = _event

    /**
     * Baseline for sendIsAllowed, compared by equality, so a null baseline differs from any typed
     * text.
     */
    private var currentFirstName: String?
    private var currentLastName: String?
    private var currentEmail: String?

    private var newFirstName: String
    /**
     * These start empty, so sending stays denied until all three fields have been edited in this
     * session, even if only one really changes.
     */
    private var newLastName: String
    private var newEmail: String

    init {
        // Uses setValue, so the ViewModel must be created on the main thread.
        post(ViewState.Init(settings))
        currentFirstName = settings.firstName
        currentLastName = settings.lastName
        currentEmail = settings.email

        newFirstName = ""
        newLastName = ""
        newEmail = ""
    }

    fun loadProfile() {
        viewModelScope.launch {
            post(ViewState.Loading)

            // Posts LoadSuccess or Error and never returns to AllowSend or DenySend.
            when (val result = getProfile()) {
                is Result.Success -> onGetProfileSuccess(result.data)
                is Result.Error -> onGetProfileFail(result.type)
            }
        }
    }

    fun onFirstNameChanged(firstName: String) {
        newFirstName = firstName
        // Combines the fresh value with the other two stored inputs. onLastNameChanged and
        // onEmailChanged do the same.
        onDataChanged(firstName, newLastName, newEmail)
    }

    fun onLastNameChanged(lastName: String) {
        newLastName = lastName
        onDataChanged(newFirstName, lastName, newEmail)
    }

    fun onEmailChanged(email: String) {
        newEmail = email
        onDataChanged(newFirstName, newLastName, email)
    }

    private fun onDataChanged(firstName: String, lastName: String, email: String) {
        if (sendIsAllowed(firstName, lastName, email))
            post(ViewState.AllowSend)
        else
            post(ViewState.DenySend)
    }

    fun onLogoutClicked() {
        post(SettingsEvent.ShowLogoutConfirmation)
    }

    /**
     * ShowProgress and HideProgress wrap either outcome. A Success carrying false is treated as a
     * logout error.
     */
    fun onLogoutConfirmed() {
        viewModelScope.launch {
            post(SettingsEvent.ShowProgress)

            when (val result = logout()) {
                is Result.Success -> {
                    if (result.data)
                        post(SettingsEvent.NavigateToWelcome)
                    else
                        post(SettingsEvent.LogoutError)
                }
                is Result.Error -> {
                    post(SettingsEvent.LogoutError)
                }
            }

            post(SettingsEvent.HideProgress)
        }
    }

    fun onSendClicked() {
        viewModelScope.launch {
            post(ViewState.Sending)

            // Mobile is not editable here and comes from the constructor's settings, because
            // onGetProfileSuccess never reassigns that property.
            when (val result = updateProfile(newFirstName, newLastName, settings.mobile, newEmail)) {
                is Result.Success -> {
                    // Moving the baseline to the saved values makes later edits compare against
                    // what was saved.
                    post(ViewState.SendSuccess)
                    currentFirstName = newFirstName
                    currentLastName = newLastName
                    currentEmail = newEmail

                    // SendSuccess stays visible for 500 ms. DenySend then follows, because the
                    // inputs now equal the baseline. After that, other bus listeners are told
                    // about the change.
                    delay(500)
                    post(ViewState.DenySend)
                    SolterioApplication.getBus().post(ProfileChanged())
                }
                is Result.Error -> {
                    // Only a Message error carries text to show. Every other type maps to Global.
                    val error : co.solterio.app.core.ui.Error =
                        if (result.type is Result.Error.Type.Message) co.solterio.app.core.ui.Error.Message(
                            result.type.message)
                        else
                            co.solterio.app.core.ui.Error.Global
                    post(ViewState.Error(error))
                    // Re-enables sending so the same inputs can be retried.
                    post(ViewState.AllowSend)
                }
            }
        }
    }

    private fun onGetProfileFail(type: Result.Error.Type) {
        val error : co.solterio.app.core.ui.Error =
            if (type is Result.Error.Type.Message) co.solterio.app.core.ui.Error.Message(
                type.message
            ) else co.solterio.app.core.ui.Error.Global
        post(ViewState.Error(error))
    }

    private fun onGetProfileSuccess(profile: Profile) {
        currentFirstName = profile.firstName
        currentLastName = profile.lastName
        currentEmail = profile.email

        // This local shadows the settings property, which stays unchanged.
        val settings = Settings(
            profile.firstName,
            profile.lastName,
            profile.mobile,
            profile.email
        )

        post(ViewState.LoadSuccess(settings))
    }

    /**
     * Overloaded by argument type: ViewState goes to state, SettingsEvent goes to event.
     */
    private fun post(state: ViewState) {
        _state.value = state
    }

    private fun post(event: SettingsEvent) {
        _event.value = UIEvent(event)
    }

    // Sending needs all fields filled and at least one of them changed
    private fun sendIsAllowed(firstName: String, lastName: String, email: String): Boolean {
        // Example: with a baseline of Ann, Lee, a@x, typing Ann, Lee, a@x gives false, changing
        // the email to b@x gives true, and a whitespace-only last name gives false.
        return !firstName.isBlank()
                && !lastName.isBlank()
                && !email.isBlank()
                && (firstName != currentFirstName || lastName != currentLastName || email != currentEmail)
    }
}
