/*
 * Nested place object whose nullable code feeds PendingTasks.locationCode.
 */
package co.solterio.app.init.data

import com.google.gson.annotations.SerializedName

data class PlaceResponse(
    @SerializedName("code")
    val code: String?,
)
