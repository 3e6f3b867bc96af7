/*
 * Drives the home screen's location list and the flow for opening a tab at a location. List and
 * search results go to `state`, and one-off actions go to `event`, each wrapped in a new UIEvent.
 * A failed nearby or search lookup still posts Success, with an empty list. `openTabWith` records
 * the location code, calls `openTab` and stores the returned feed style. The UI then calls
 * `onOpeningTabSuccess`, which loads the live feed or falls back to navigating by code with that
 * stored style.
 */
package co.solterio.app.home.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.solterio.app.core.data.Result
import co.solterio.app.core.ui.Error as ErrorType
import co.solterio.app.core.ui.UIEvent
import co.solterio.app.core.util.AppLogger
import co.solterio.app.core.util.Logger
import co.solterio.app.home.ui.HomeEvent.*
import co.solterio.app.home.ui.HomeViewModel.ViewState.Complete
import co.solterio.app.home.ui.HomeViewModel.ViewState.Loading
import co.solterio.app.home.ui.HomeViewModel.ViewState.Searching
import co.solterio.app.location.domain.model.Location
import co.solterio.app.location.domain.usecase.GetInitialLiveFeed
import co.solterio.app.location.domain.usecase.GetNearbyLocations
import co.solterio.app.location.domain.usecase.OpenTab
import co.solterio.app.location.domain.usecase.SearchLocations
import co.solterio.app.overdue.domain.usecase.GetOverdue
import co.solterio.data.model.responsemodels.ReferDataModel
import co.solterio.utils.SolterioPreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeViewModel(
  private val getInitialLiveFeed: GetInitialLiveFeed,
  private val getNearbyLocations: GetNearbyLocations,
  private val searchLocations: SearchLocations,
  private val getOverdue: GetOverdue,
  private val openTab: OpenTab,
) : ViewModel() {

  sealed class ViewState {
    object Loading : ViewState()
    object Searching : ViewState()
    data class Success(val nearbyLocations: List<Location>) : ViewState()
    data class Error(val errorType: ErrorType) : ViewState()
    object Complete : ViewState()
  }

  /**
   * Both channels are set through `post` with `setValue`, so every call must run on the main
   * thread; `viewModelScope` coroutines run there by default.
   */
  private val _state = MutableLiveData<ViewState>()
  val state: LiveData<ViewState> = _state

  private val _event = MutableLiveData<UIEvent<HomeEvent>>()
  val event: LiveData<UIEvent<HomeEvent>> = _event

  /**
   * Stays null until an `openTab` call succeeds; `onOpeningTabSuccess` then falls back to
   * `FEED_STYLE_USER_NAME`.
   */
  private var feedStyle: Int? = null
  /**
   * The last clicked or opened location; `onPaymentAccepted` and `openTabAgain` retry with it and
   * do nothing while it is null.
   */
  private var locationCode: String? = null
  private var searchJob: Job? = null

  /**
   * Refresh passes false, so no Loading state appears before the new list.
   */
  fun loadNearbyLocations(loading: Boolean = true) {
    if (loading) post(Loading)
    viewModelScope.launch {
      when (val result = getNearbyLocations()) {
        is Result.Success -> post(ViewState.Success(result.data))
        is Result.Error -> post(ViewState.Success(emptyList()))
      }
    }
  }

  fun searchLocationsBy(query: String, showSearching: Boolean = true) {
    // Queries shorter than two characters never hit the search; Complete is posted instead and any
    // pending search is cancelled.
    if (query.length < 2) {
      searchJob?.cancel()
      post(Complete)
    } else {
      // Only the newest query survives: typing "pi" then "piz" within 400 ms cancels the "pi" job,
      // so only "piz" is searched.
      searchJob?.cancel()
      searchJob = viewModelScope.launch {
        // debounce: a newer query cancels this job before the search starts
        delay(400)
        if (showSearching) post(Searching)
        when (val result = searchLocations(query)) {
          is Result.Success -> post(ViewState.Success(result.data))
          is Result.Error -> post(ViewState.Success(emptyList()))
        }
      }
    }
  }

  fun refreshNearbyLocations() = loadNearbyLocations(false)
  fun refreshSearchLocations(query: String) = searchLocationsBy(query, false)

  fun onLocationClicked(location: Location) {
    locationCode = location.code
    post(ShowLocationPreview(location))
  }

  /**
   * Each call starts its own delayed `HideOverlay`; earlier calls are not cancelled.
   */
  fun onLocationShowed() {
    viewModelScope.launch {
      delay(400)
      post(HideOverlay)
    }
  }

  /**
   * `HideLoading` is posted after either branch, so a failed lookup only logs and still clears the
   * loading indicator.
   */
  fun onHasOverdue() {
    viewModelScope.launch {
      post(ShowLoading)
      when (val result = getOverdue()) {
        is Result.Success -> post(NavigateToOverdue(result.data))
        is Result.Error -> AppLogger.log(Logger.Error.GetOverdueFailed)
      }
      post(HideLoading)
    }
  }

  fun onNeedPaymentMethod() {
    post(NavigateToAddPaymentMethod)
  }

  fun onPaymentAccepted() {
    locationCode?.let { openTabWith(it) }
  }

  fun onOpenTab(locationCode: String) {
    openTabWith(locationCode)
  }

  fun openTabAgain() {
    locationCode?.let { openTabWith(it) }
  }

  fun onOpeningTabSuccess(locationCode: String) {
    viewModelScope.launch {
      when (val result = getInitialLiveFeed(locationCode)) {
        is Result.Success -> {
          post(NavigateToLiveFeedFromModel(result.data))
          post(HideOpeningTabAfterSuccess)
        }
        is Result.Error -> {
          // If the live feed cannot be loaded, the screen navigates by code instead, using the
          // feed style stored by `openTabWith`.
          post(NavigateToLiveFeedFromCode(locationCode, feedStyle ?: ReferDataModel.FEED_STYLE_USER_NAME))
          post(HideOpeningTabAfterSuccess)
        }
      }
    }
  }

  private fun openTabWith(locationCode: String) {
    // The code is stored before the call, so a payment or retry path can reopen this location even
    // when opening fails.
    this.locationCode = locationCode
    viewModelScope.launch {
      post(ShowOpeningTab)
      when (val result = openTab(locationCode)) {
        is Result.Success -> {
          feedStyle = result.data.feedStyle
          post(ShowOpeningTabSuccess(locationCode))
          resetTipValues()
        }
        is Result.Error -> {
          // Any error type without its own branch becomes `Global`.
          val errorType = when (val type = result.type) {
            is Result.Error.Type.NeedPaymentMethod -> ErrorType.NeedPaymentMethod
            is Result.Error.Type.HasOverdue -> ErrorType.HasOverdue
            is Result.Error.Type.Message -> ErrorType.Message(type.message)
            else -> ErrorType.Global
          }
          post(HideOpeningTabAfterError(errorType))
        }
      }
    }
  }

  private fun post(newState: ViewState) {
    _state.value = newState
  }

  private fun post(newEvent: HomeEvent) {
    _event.value = UIEvent(newEvent)
  }

  /**
   * The stored tip choices are cleared after each successful tab open.
   */
  private fun resetTipValues() {
    SolterioPreferences.removePref("key_custom_tip_value")
    SolterioPreferences.removePref("key_tip_value")
  }
}
