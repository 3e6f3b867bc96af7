/*
 * Closed set of navigation outcomes the first-task flow can post; subtypes carrying a location
 * code, phone number or Overdue pass it to the target screen.
 */
package co.solterio.app.init.ui

import co.solterio.app.overdue.domain.model.Overdue

sealed class FirstTaskEvent {
    data class NavigateToVerifyPhone(val phoneNumber: String?) : FirstTaskEvent()
    data class NavigateToLiveFeed(val locationCode: String) : FirstTaskEvent()
    data class NavigateToLocation(val locationCode: String) : FirstTaskEvent()
    data class NavigateToOverdue(val overdue: Overdue) : FirstTaskEvent()
    object NavigateToAccount : FirstTaskEvent()
    object NavigateToLogin : FirstTaskEvent()
    object NavigateToMain : FirstTaskEvent()
}
