/*
 * Gson-mapped logout reply; its success flag decides the Result.
 */
package co.solterio.app.logout.data

import com.google.gson.annotations.SerializedName

data class LogoutResponse(
    @SerializedName("success") val success : Boolean
)
