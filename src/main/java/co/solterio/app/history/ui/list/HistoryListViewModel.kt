/*
 * Loads history tabs page by page through the use case and publishes Loading, Success or Error
 * states to observers through LiveData. Construction posts Loading and fetches page 0. Later page
 * fetches read nextPage, which only a successful result advances. Each launch replaces loadJob,
 * which loadNextPage checks to avoid overlapping loads.
 */
package co.solterio.app.history.ui.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.Page
import co.solterio.app.history.domain.model.HistoryTab
import co.solterio.app.history.domain.usecase.GetPageOfHistoryTabs
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HistoryListViewModel(
    val getHistoryTabs: GetPageOfHistoryTabs
) : ViewModel() {

    sealed class ViewState {
        object Loading : ViewState()
        data class Success(val pageOfHistoryTabs: Page<HistoryTab>) : ViewState()
        data class Error(val errorType: co.solterio.app.core.ui.Error) : ViewState()
    }

    private val _state = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = _state

    /**
     * Set to the loaded page's currentPage plus one, e.g. currentPage 2 gives 3; an error leaves
     * it unchanged, so the same page is requested again.
     */
    private var nextPage = 0

    private var loadJob: Job? = null

    init {
        post(ViewState.Loading)
        loadHistoryTabs()
    }

    private fun loadHistoryTabs(page: Int = 0) {
        loadJob = viewModelScope.launch {
            when (val result = getHistoryTabs(page)) {
                is Result.Success -> {
                    val pageOfHistoryTabs = result.data
                    nextPage = pageOfHistoryTabs.currentPage + 1
                    post(ViewState.Success(pageOfHistoryTabs))
                }
                is Result.Error -> {
                    post(ViewState.Error(co.solterio.app.core.ui.Error.Global))
                }
            }
        }
    }

    private fun post(state: ViewState) {
        _state.value = state
    }

    fun loadNextPage() {
        // While a load is still running, the call is dropped rather than queued.
        if (loadJob?.isActive == true) return
        loadHistoryTabs(nextPage)
    }

    fun onRefresh() {
        loadHistoryTabs()
    }

}
