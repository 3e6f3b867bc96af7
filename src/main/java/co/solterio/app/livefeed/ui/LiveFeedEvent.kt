/*
 * Lists the one-off events the live feed screen reacts to. The data variants carry a payment token
 * and total, an overdue record, an items flag, or a token with an optional nonce. The object
 * variants signal button progress and error states, with no payload.
 */
package co.solterio.app.livefeed.ui

import co.solterio.app.overdue.domain.model.Overdue

sealed class LiveFeedEvent {
    data class ShowGooglePayment(val token: String, val total: String) : LiveFeedEvent()
    data class NavigateToOverdue(val overdue: Overdue) : LiveFeedEvent()
    data class ShowAreYouSureDialog(val hasItems: Boolean) : LiveFeedEvent()
    data class PayAfterGetDeviceData(val token: String, val nonce: String? = null) : LiveFeedEvent()
    object ShowButtonProgress : LiveFeedEvent()
    object HideButtonProgress : LiveFeedEvent()
    object ShowLoadLiveFeedError : LiveFeedEvent()
    object ShowGooglePaymentError : LiveFeedEvent()
    object ShowConfirmationWentWrong : LiveFeedEvent()
}
