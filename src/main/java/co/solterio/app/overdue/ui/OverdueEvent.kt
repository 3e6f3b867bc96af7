/*
 * Lists the one-off actions the overdue screen can be told to perform, such as starting payment,
 * showing errors, help or tax dialogs, or finishing.
 */
package co.solterio.app.overdue.ui

import co.solterio.app.payment.domain.model.OverduePaidMessage

sealed class OverdueEvent {
    data class ShowGooglePayment(val token: String) : OverdueEvent()
    data class ShowErrorWithPayment(val message: OverduePaidMessage) : OverdueEvent()
    data class ShowNeedHelp(
        val tabNumber: String?
    ) : OverdueEvent()
    data class ShowTaxesAndFeesDialog(
        val tax: String,
        val fees: String
    ) : OverdueEvent()
    data class PayAfterGetDeviceData(
        val token: String,
        val nonce: String? = null
    ) : OverdueEvent()
    /**
     * Object variants carry no data, so a single shared instance is used.
     */
    object ShowUnauthorizedIssue : OverdueEvent()
    object ShowGlobalError : OverdueEvent()
    object Finish : OverdueEvent()
    object ShowConfirmationWentWrong : OverdueEvent()
}
