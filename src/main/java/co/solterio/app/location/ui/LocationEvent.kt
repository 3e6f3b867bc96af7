/*
 * Declares the closed set of location UI events: since the class is sealed, a when over it can be
 * exhaustive without an else branch. Events with no payload are singleton objects, and the rest
 * are data classes compared by value.
 */
package co.solterio.app.location.ui

import co.solterio.app.core.ui.Error
import co.solterio.app.livefeed.ui.InitialFeedModel
import co.solterio.app.location.domain.model.WeekSchedule
import co.solterio.app.overdue.domain.model.Overdue

sealed class LocationEvent {

    data class ShowChoosePaymentMethodDialog(
        val googleWalletHasPaymentMethod: Boolean
    ) : LocationEvent()

    object ShowPhoneNotAvailableSheet : LocationEvent()

    object ShowAddressNotAvailableSheet : LocationEvent()

    data class Call(val phone: String) : LocationEvent()

    data class NavigateToLiveFeedFromModel(val initialFeed: InitialFeedModel) : LocationEvent()

    /**
     * feedStyle is a bare Int, and no range is checked here.
     */
    data class NavigateToLiveFeedFromCode(val locationCode: String, val feedStyle: Int) :
        LocationEvent()

    data class ShowScheduleSheet(val schedule: WeekSchedule) : LocationEvent()

    /**
     * Coordinates stay as Strings, and no parsing or validation happens in this class.
     */
    data class ShowAddressSheet(
        val latitude: String,
        val longitude: String,
        val address: String
    ) : LocationEvent()

    data class ShowMap(val latitude: String, val longitude: String, val address: String) :
        LocationEvent()

    data class ShowImages(val images: List<String>) : LocationEvent()

    data class NavigateToOverdue(val overdue: Overdue) : LocationEvent()

    object ShowAuthorizeTitle : LocationEvent()

    object HideAuthorizeTitle : LocationEvent()

    object ShowOpeningTab : LocationEvent()

    object ShowProgress : LocationEvent()

    object HideProgress : LocationEvent()

    object ShowOpeningTabSuccess : LocationEvent()

    /**
     * Unlike HideOpeningTabAfterSuccess, this variant carries the Error as its payload.
     */
    data class HideOpeningTabAfterError(val error: Error) : LocationEvent()

    object HideOpeningTabAfterSuccess : LocationEvent()

    data class ShowCallSheet(val phone: String) : LocationEvent()

    object NavigateToAddPaymentMethod : LocationEvent()

    object ShowGooglePaymentError : LocationEvent()

    data class ShowGooglePayment(val token: String) : LocationEvent()

    /**
     * Token and nonce are unchecked Strings, so empty values pass through as they are.
     */
    data class PreauthorizeAfterGetDeviceData(
        val token: String,
        val nonce: String
    ) : LocationEvent()
}
