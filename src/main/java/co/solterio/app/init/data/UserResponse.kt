/*
 * Nested user object whose nullable phone feeds PendingTasks.phoneNumber.
 */
package co.solterio.app.init.data

import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("phone")
    val phone: String?,
)
