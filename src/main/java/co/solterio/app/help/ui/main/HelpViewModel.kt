/*
 * Loads the most recent history tab as soon as the view model is created and publishes Loading,
 * then Success or Error, through state. A successful load also caches the tab, so the issue-click
 * handler can emit a one-shot navigation event through event. The two private post overloads pick
 * the target LiveData by argument type.
 */
package co.solterio.app.help.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.solterio.app.core.data.Result
import co.solterio.app.core.ui.UIEvent
import co.solterio.app.history.domain.model.HistoryTab
import co.solterio.app.history.domain.usecase.GetLastHistoryTab
import kotlinx.coroutines.launch

class HelpViewModel internal constructor(
    private val getLastHistoryTab: GetLastHistoryTab
) : ViewModel() {

    sealed class ViewState {
        object Loading : ViewState()
        data class Success(val historyTab: HistoryTab) : ViewState()
        data class Error(val errorType: co.solterio.app.core.ui.Error) : ViewState()
    }

    /**
     * Stays null until the first successful load; a later failed reload does not clear it.
     */
    private var historyTab: HistoryTab? = null

    private val _state = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = _state

    private val _event = MutableLiveData<UIEvent<HelpEvent>>()
    val event: LiveData<UIEvent<HelpEvent>> = _event

    init {
        loadHistoryTab()
    }

    private fun post(state: ViewState) {
        // setValue must run on the main thread; viewModelScope launches on the main dispatcher.
        _state.value = state
    }

    fun loadHistoryTab() {
        viewModelScope.launch {
            post(ViewState.Loading)

            when (val result = getLastHistoryTab()) {
                is Result.Success -> {
                    historyTab = result.data
                    post(ViewState.Success(result.data))
                }

                is Result.Error -> {
                    // Only a NotFound result, such as a 404 for the last tab, maps to the UI's
                    // NotFound error; every other type becomes Global.
                    val error = when (result.type) {
                        is Result.Error.Type.NotFound -> co.solterio.app.core.ui.Error.NotFound
                        else -> co.solterio.app.core.ui.Error.Global
                    }
                    post(ViewState.Error(error))
                }
            }
        }
    }

    // region ----- EVENTS -----

    fun onIssueWithLastTabClicked() {
        // Before any successful load, the click posts no event.
        historyTab ?: return
        post(HelpEvent.NavigateToHistoryTabIssues(historyTab!!))
    }

    // endregion


    //region - HELPER METHODS -
    private fun post(event: HelpEvent) {
        // Each event gets a fresh UIEvent wrapper, so repeated clicks yield separate events.
        _event.value = UIEvent(event)
    }
    //endregion
}
