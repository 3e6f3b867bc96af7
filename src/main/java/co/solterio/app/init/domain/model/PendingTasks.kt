/*
 * Holds pending-task flags and picks the single task to show first.
 */
package co.solterio.app.init.domain.model

data class PendingTasks(
    val showFinishAccount: Boolean,
    val showLiveFeed: Boolean,
    val showVerifyPhone: Boolean,
    val showOverdue: Boolean,
    val locationCode: String?,
    val phoneNumber: String?
) {
    val firstTask: Task
        get() = when {
            showFinishAccount -> Task.ShowFinishAccount
            showVerifyPhone -> Task.ShowVerifyPhone(phoneNumber)
            showOverdue -> Task.ShowOverdue
            showLiveFeed && locationCode != null -> Task.ShowLiveFeed(locationCode)
            else -> Task.ShowMain
        }
}
