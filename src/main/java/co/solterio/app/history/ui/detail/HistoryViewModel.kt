/*
 * Loads one history tab, chosen by the id passed to the constructor, as soon as the view model is
 * created, and publishes the progress as a ViewState through state. A successful load also keeps
 * the tab in a private field. The three click handlers read that field to build one-shot
 * HistoryEvent values, each wrapped in UIEvent and published through event. Until a load succeeds,
 * those clicks do nothing.
 */
package co.solterio.app.history.ui.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.solterio.app.core.data.Result
import co.solterio.app.core.ui.Error
import co.solterio.app.core.ui.UIEvent
import co.solterio.app.history.domain.model.HistoryTab
import co.solterio.app.history.domain.usecase.GetHistoryTab

import kotlinx.coroutines.launch

class HistoryViewModel(private val historyId: String,
                       private val getHistoryTab: GetHistoryTab) : ViewModel() {

    sealed class ViewState {
        object Loading : ViewState()
        data class Success(val historyTab: HistoryTab) : ViewState()
        data class Error(val errorType: co.solterio.app.core.ui.Error) : ViewState()
    }

    /**
     * Set only by a successful load, and not cleared when a later load fails, so the click
     * handlers keep using the last good tab.
     */
    private var historyTab: HistoryTab? = null

    private val _state = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = _state

    private val _event = MutableLiveData<UIEvent<HistoryEvent>>()
    val event: LiveData<UIEvent<HistoryEvent>> = _event

    init {
        loadHistoryTab()
    }

    /**
     * This overload publishes screen state; the private one below publishes events. Assigning
     * value directly works here because viewModelScope runs on the main dispatcher.
     */
    private fun post(state: ViewState) {
        _state.value = state
    }

    /**
     * Public so the screen can retry. Each call publishes Loading first, then exactly one Success
     * or Error.
     */
    fun loadHistoryTab() {
        viewModelScope.launch {
            post(ViewState.Loading)
            // Every Result.Error becomes Error.Global, whatever its cause.
            when (val result = getHistoryTab(historyId)) {
                is Result.Success -> {
                    // The label is needed because inside the coroutine this refers to the
                    // coroutine scope, not the view model.
                    this@HistoryViewModel.historyTab = result.data
                    post(ViewState.Success(result.data))
                }
                is Result.Error -> post(ViewState.Error(Error.Global))
            }
        }
    }

    fun onHelpClicked() {
        this.historyTab?.let { tab ->
            post(HistoryEvent.NavigateToHelp(
                historyTab = tab
            ))
        }
    }

    /**
     * ShowMap is posted only when the address, the geolocation, its latitude and its longitude are
     * all non-null; if any is missing, the click is ignored.
     */
    fun onMapClicked() {
        historyTab?.place?.address?.let { address ->
            historyTab?.place?.geolocation?.let { geolocation ->
                geolocation.latitude?.let { latitude ->
                    geolocation.longitude?.let { longitude ->
                        post(HistoryEvent.ShowMap(
                            latitude = latitude,
                            longitude = longitude,
                            address = address
                        ))
                    }
                }
            }
        }
    }

    fun onTaxesAndFeesInfoClicked() {
        historyTab?.receipt?.let { receipt ->
            val taxes = receipt.tax ?: "0"
            val fee = receipt.fee ?: "0"
            post(HistoryEvent.ShowTaxesAndFeesDialog(taxes, fee))
        }
    }

    /**
     * Each event gets a fresh UIEvent wrapper, so repeating the same event still counts as a new
     * value.
     */
    private fun post(event: HistoryEvent) {
        _event.value = UIEvent(event)
    }
}
