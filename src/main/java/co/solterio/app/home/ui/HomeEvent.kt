/*
 * Lists the one-off events for the home UI; the data classes carry the values each event needs,
 * while the objects carry none.
 */
package co.solterio.app.home.ui

import co.solterio.app.core.ui.Error
import co.solterio.app.livefeed.ui.InitialFeedModel
import co.solterio.app.location.domain.model.Location
import co.solterio.app.overdue.domain.model.Overdue

/**
 * Sealed, so a when over these events can be exhaustive without an else branch.
 */
sealed class HomeEvent {
    data class NavigateToLiveFeedFromModel(val initialFeed: InitialFeedModel) : HomeEvent()
    data class NavigateToLiveFeedFromCode(val locationCode: String, val feedStyle: Int) : HomeEvent()
    data class HideOpeningTabAfterError(val error: Error) : HomeEvent()
    data class ShowOpeningTabSuccess(val locationCode: String) : HomeEvent()
    data class ShowLocationPreview(val location: Location) : HomeEvent()
    data class NavigateToOverdue(val overdue: Overdue) : HomeEvent()

    /**
     * Events without a payload are singletons, so every use shares one instance.
     */
    object HideOpeningTabAfterSuccess : HomeEvent()
    object NavigateToAddPaymentMethod : HomeEvent()
    object ShowOpeningTab : HomeEvent()
    object ShowLoading : HomeEvent()
    object HideLoading : HomeEvent()
    object ShowOverlay : HomeEvent()
    object HideOverlay : HomeEvent()
}
