/*
 * Events that HelpViewModel sends to HelpActivity's perform, which must handle every subclass.
 */
package co.solterio.app.help.ui.main

import co.solterio.app.history.domain.model.HistoryTab

/**
 * One-off navigation from the help screen.
 */
sealed class HelpEvent {
    data class NavigateToHistoryTabIssues(val historyTab: HistoryTab) : HelpEvent()
}
