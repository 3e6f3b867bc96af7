/*
 * Gson-mapped pending-tasks payload, which toModel converts into the domain PendingTasks.
 */
package co.solterio.app.init.data

import co.solterio.app.init.domain.model.PendingTasks
import com.google.gson.annotations.SerializedName

/**
 * The Boolean flags declare false defaults, and several JSON names differ from their properties;
 * for example, "checkedIn" maps to lifeFeed and then to showLiveFeed.
 */
data class PendingTasksResponse(
    @SerializedName("showFinishAccount")
    val showFinishAccount: Boolean = false,
    @SerializedName("showVerifyPhone")
    val verifyPhone: Boolean = false,
    @SerializedName("hasOverduePayment")
    val overdue: Boolean = false,
    @SerializedName("checkedIn")
    val lifeFeed: Boolean = false,
    @SerializedName("place")
    val place: PlaceResponse?,
    @SerializedName("user")
    val user: UserResponse?,
) {
    /**
     * A null place or user yields a null locationCode or phoneNumber rather than failing.
     */
    fun toModel(): PendingTasks {
        val placeCode = place?.code
        val userPhone = user?.phone
        return PendingTasks(
            showFinishAccount = showFinishAccount,
            showLiveFeed = lifeFeed,
            showVerifyPhone = verifyPhone,
            showOverdue = overdue,
            locationCode = placeCode,
            phoneNumber = userPhone,
        )
    }
}
