/*
 * Sealed set of destinations the init flow can route to; variants carrying data are data classes,
 * the others singleton objects.
 */
package co.solterio.app.init.domain.model

sealed class Task {
    data class ShowVerifyPhone(val phoneNumber: String?): Task()

    data class ShowLiveFeed(val locationCode: String): Task()

    data class ShowLocation(val locationCode: String): Task()

    object ShowFinishAccount: Task()

    object ShowOverdue: Task()

    object ShowMain: Task()
}
