/*
 * Tracks whether a ticket about one issue can be sent, and runs the send. Each edit to the details
 * text switches between DenySend and AllowSend. A send runs SendTicket on viewModelScope and moves
 * through InProgress to Success or Error, then back to AllowSend. The latest text is kept in a
 * field so the send uses the most recent edit.
 */
package co.solterio.app.help.ui.issue.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.solterio.app.core.data.Result
import co.solterio.app.core.util.AppLogger
import co.solterio.app.core.util.Logger
import co.solterio.app.help.domain.usecase.SendTicket
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IssueViewModel(
    private val issueId: String,
    private val sendTicket: SendTicket
) : ViewModel() {

    sealed class ViewState {
        object DenySend : ViewState()
        object AllowSend : ViewState()
        object InProgress : ViewState()
        object Success : ViewState()
        data class Error(val errorType: co.solterio.app.core.ui.Error) : ViewState()
    }

    /**
     * Starts at DenySend because details starts empty, which matches what the blank check below
     * would give.
     */
    private val _state: MutableLiveData<ViewState> = MutableLiveData(ViewState.DenySend)
    val state: LiveData<ViewState> = _state

    private var details = ""

    fun onDetailsChanged(details: String) {
        this.details = details

        // isBlank also treats whitespace-only text such as "  " as empty, so that text keeps
        // sending denied.
        if (details.isBlank())
            post(ViewState.DenySend)
        else
            post(ViewState.AllowSend)
    }

    fun onSendClicked() {
        viewModelScope.launch {
            post(ViewState.InProgress)

            when (sendTicket(issueId, details)) {
                is Result.Success -> onSendTicketSuccess()
                is Result.Error -> onSendTicketError()
                else -> {}
            }
        }
    }

    private fun onSendTicketSuccess() {
        viewModelScope.launch {
            post(ViewState.Success)
            // Keep the success state visible briefly before allowing another send
            delay(1000)
            post(ViewState.AllowSend)
        }
    }

    private fun onSendTicketError() {
        AppLogger.log(Logger.Error.SendPhoneNumberFailed)
        // Error is set and then replaced straight away by AllowSend. Active observers get each
        // setValue in turn, so they see the error before sending is re-enabled. An inactive
        // observer only gets AllowSend.
        post(ViewState.Error(co.solterio.app.core.ui.Error.Global))
        post(ViewState.AllowSend)
    }

    /**
     * setValue must run on the main thread; the callers here run there or in viewModelScope, which
     * uses the main dispatcher.
     */
    private fun post(state: ViewState) {
        _state.value = state
    }
}
