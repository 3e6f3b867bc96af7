/*
 * Closed set of history detail events, so a when over HistoryEvent can cover all three cases
 * without an else branch.
 */
package co.solterio.app.history.ui.detail

import co.solterio.app.history.domain.model.HistoryTab

sealed class HistoryEvent {
    data class ShowMap(val latitude: String, val longitude: String, val address: String) : HistoryEvent()
    data class NavigateToHelp(val historyTab: HistoryTab) : HistoryEvent()
    data class ShowTaxesAndFeesDialog(val tax: String, val fees: String) : HistoryEvent()
}
