/*
 * Drives the screen where the user enters a code. It stores the typed code and enables or blocks
 * the next step based on its length. It runs verification or a resend request in viewModelScope
 * and reports the outcome through two LiveData streams. The state stream holds the screen status,
 * and the event stream carries one-off CodeEvent wrappers. After a successful verification, the
 * action decides what happens next: posting PhoneNumberChanged on the app bus and closing, or
 * navigating home. Both post overloads set the value directly, so they must run on the main
 * thread, which viewModelScope's default dispatcher provides.
 */
package co.solterio.app.phone_number.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.solterio.SolterioApplication
import co.solterio.app.core.data.Result
import co.solterio.app.core.ui.UIEvent
import co.solterio.app.core.util.AppLogger
import co.solterio.app.core.util.Logger
import co.solterio.app.phone_number.domain.usecase.ResendCode
import co.solterio.app.phone_number.domain.usecase.VerifyCode
import co.solterio.data.model.eventmodels.PhoneNumberChanged

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CodeViewModel(
    private val action: PhoneNumberAction,
  private val verifyCode: VerifyCode,
  private val resendCode: ResendCode
) : ViewModel() {

  sealed class ViewState {
    data class Error(val errorType: co.solterio.app.core.ui.Error) : ViewState()
    object DenyNext : ViewState()
    object AllowNext : ViewState()
    object InProgress : ViewState()
    object Success : ViewState()
  }

  /**
   * Starts as DenyNext, so the next step stays blocked until onCodeChanged receives at least
   * MIN_DIGITS characters.
   */
  private val _state = MutableLiveData<ViewState>(ViewState.DenyNext)
  val state: LiveData<ViewState>
    get() = _state

  private val _event = MutableLiveData<UIEvent<CodeEvent>>()
  val event: LiveData<UIEvent<CodeEvent>> = _event

  /**
   * Holds the latest text from onCodeChanged; onNextClicked submits it, and resend uses it to
   * recompute whether the next step is allowed.
   */
  private var code: String = ""

  /**
   * A message error shows its text and flags the code field, while any other error shows a global
   * error; both paths end in AllowNext so the user can retry.
   */
  private fun onVerifyCodeError(error: Result.Error) {
    AppLogger.log(Logger.Error.SendPhoneNumberFailed)

    when (val type = error.type) {
      is Result.Error.Type.Message -> {
        post(ViewState.Error(co.solterio.app.core.ui.Error.Message(type.message)))
        post(CodeEvent.MarkCodeAsError)
      }
      else -> post(ViewState.Error(co.solterio.app.core.ui.Error.Global))
    }

    post(ViewState.AllowNext)
  }

  private suspend fun onVerifyCodeSuccess() {
    post(ViewState.Success)
    // Keeps Success as the current state for 200 ms before the close or navigation event is
    // posted.
    delay(200)

    when (action) {
      PhoneNumberAction.CHANGE_PHONE -> {
        SolterioApplication.getBus().post(PhoneNumberChanged())
        post(CodeEvent.Close)
      }
      PhoneNumberAction.SIGN_UP -> {
        post(CodeEvent.NavigateToHome)
      }
    }
  }

  private fun post(state: CodeViewModel.ViewState) {
    _state.value = state
  }

  fun onCodeChanged(code: String) {
    this.code = code

    // For example, "123" gives DenyNext and "1234" gives AllowNext; the check counts characters,
    // not only digits.
    if (code.length >= MIN_DIGITS) {
      post(ViewState.AllowNext)
    } else {
      post(ViewState.DenyNext)
    }

    // Any edit clears an error flag left by a failed verification.
    post(CodeEvent.UnmarkCodeAsError)
  }

  fun onNextClicked() {
    viewModelScope.launch {
      post(ViewState.InProgress)

      when (val result = verifyCode(code)) {
        is Result.Success -> onVerifyCodeSuccess()
        is Result.Error -> onVerifyCodeError(result)
      }

    }
  }

  fun onResendCodeClicked() {
    viewModelScope.launch {
      post(ViewState.InProgress)

      when (val result = resendCode()) {
        is Result.Success -> post(CodeEvent.ShowResendCodeSuccess)
        is Result.Error -> post(ViewState.Error(co.solterio.app.core.ui.Error.Global))
      }

      // After a 2 s pause, the allow or deny state is recomputed from the current code, replacing
      // InProgress or the error state.
      delay(2000)

      if (code.length >= MIN_DIGITS) {
        post(ViewState.AllowNext)
      } else {
        post(ViewState.DenyNext)
      }
    }
  }

  companion object {
    private const val MIN_DIGITS = 4
  }

  private fun post(event: CodeEvent) {
    val uiEvent = UIEvent(event)
    // The assignment is skipped when the current value equals the new wrapper by UIEvent's
    // equality.
    if (_event.value != uiEvent) {
      _event.value = uiEvent
    }
  }
}
