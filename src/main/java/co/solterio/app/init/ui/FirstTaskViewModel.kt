/*
 * Turns the result of GetFirstTask into one navigation event for FirstTaskActivity. nextTask
 * launches in viewModelScope and maps each Task to a FirstTaskEvent, except ShowOverdue, which
 * starts a second coroutine that loads the Overdue before posting. When a call fails, the user
 * goes to main, unless GetFirstTask reports Unauthorized, which leads to login. Each event is
 * wrapped in UIEvent and set on a LiveData that the activity observes.
 */
package co.solterio.app.init.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.solterio.app.core.data.Result
import co.solterio.app.core.ui.UIEvent
import co.solterio.app.init.domain.model.Task
import co.solterio.app.init.domain.usecase.GetFirstTask
import co.solterio.app.overdue.domain.usecase.GetOverdue
import kotlinx.coroutines.launch

class FirstTaskViewModel(
    private val getFirstTask: GetFirstTask,
    private val getOverdue: GetOverdue
) : ViewModel() {

    /**
     * Mutable backing field; event exposes it read-only so only this class can post.
     */
    private val _event = MutableLiveData<UIEvent<FirstTaskEvent>>()
    val event: LiveData<UIEvent<FirstTaskEvent>> = _event

    // ---------------------------------------------------------------------------------------------
    // POSTING EVENTS
    // ---------------------------------------------------------------------------------------------

    private fun post(event: FirstTaskEvent) {
        // Sets value rather than posting, so it must run on the main thread; both callers post
        // from viewModelScope coroutines, which run on the main dispatcher.
        _event.value = UIEvent(event)
    }

    // ---------------------------------------------------------------------------------------------
    // OVERDUE
    // ---------------------------------------------------------------------------------------------

    private fun showOverdue() {
        // Launches its own coroutine, so the nextTask coroutine that calls it finishes without
        // waiting for the overdue lookup.
        viewModelScope.launch {
            when (val result = getOverdue()) {
                is Result.Success -> {
                    post(FirstTaskEvent.NavigateToOverdue(result.data))
                }
                is Result.Error -> {
                    // Unable to retrieve the overdue invoice, so we move on to `main`.
                    post(FirstTaskEvent.NavigateToMain)
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // FIRST TASK
    // ---------------------------------------------------------------------------------------------

    fun nextTask() {
        viewModelScope.launch {
            // GetFirstTask does its work on io and resumes here on the main dispatcher before any
            // event is posted.
            when (val result = getFirstTask()) {
                is Result.Success -> {
                    when (val data = result.data) {
                        is Task.ShowFinishAccount -> {
                            post(FirstTaskEvent.NavigateToAccount)
                        }
                        is Task.ShowVerifyPhone -> {
                            post(FirstTaskEvent.NavigateToVerifyPhone(data.phoneNumber))
                        }
                        is Task.ShowLiveFeed -> {
                            post(FirstTaskEvent.NavigateToLiveFeed(data.locationCode))
                        }
                        is Task.ShowLocation -> {
                            post(FirstTaskEvent.NavigateToLocation(data.locationCode))
                        }
                        is Task.ShowOverdue -> {
                            // Nothing is posted here; showOverdue posts either NavigateToOverdue
                            // or NavigateToMain once GetOverdue returns.
                            showOverdue()
                        }
                        is Task.ShowMain -> {
                            post(FirstTaskEvent.NavigateToMain)
                        }
                    }
                }
                is Result.Error -> {
                    // Only Unauthorized sends the user to login; any other error type still posts
                    // NavigateToMain.
                    if (result.type is Result.Error.Type.Unauthorized) {
                        post(FirstTaskEvent.NavigateToLogin)
                    } else {
                        post(FirstTaskEvent.NavigateToMain)
                    }
                }
            }
        }
    }
}
