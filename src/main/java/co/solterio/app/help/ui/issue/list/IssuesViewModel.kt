/*
 * Loads the issues of one type as soon as the model is built and exposes progress as LiveData:
 * Loading first, then Success with the list or Error with the global error.
 */
package co.solterio.app.help.ui.issue.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.solterio.app.core.data.Result
import co.solterio.app.help.domain.model.Issue
import co.solterio.app.help.domain.usecase.GetIssues
import kotlinx.coroutines.launch

class IssuesViewModel(
    private val type: Issue.Type,
    private val getIssues: GetIssues
) : ViewModel() {

    private val _state = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = _state

    private fun post(state: ViewState) {
        _state.value = state
    }

    init {
        loadIssues()
    }

    /**
     * Can be called again to retry; each call runs in viewModelScope, so it is cancelled when the
     * model is cleared.
     */
    fun loadIssues() {
        viewModelScope.launch {
            post(ViewState.Loading)
            val result = getIssues(type)
            // A result that is neither Success nor Error leaves the state at Loading.
            if (result is Result.Success) {
                post(ViewState.Success(result.data))
            } else if (result is Result.Error) {
                post(ViewState.Error(co.solterio.app.core.ui.Error.Global))
            }
        }
    }

    sealed class ViewState {
        object Loading : ViewState()
        data class Success(val issues: List<Issue>) : ViewState()
        data class Error(val errorType: co.solterio.app.core.ui.Error) : ViewState()
    }

}
