package co.solterio.app.password.data

import com.google.gson.annotations.SerializedName

/**
 * Request body of [co.solterio.app.core.api.ApiService.changePassword].
 */
data class ChangePasswordRequest(
    @SerializedName("current") val currentPassword: String,
    @SerializedName("password") val newPassword: String,
    @SerializedName("confirm") val confirmPassword: String
)
