/*
 * Holds one day's open and close values as raw strings and copies them into DaySchedule without
 * parsing them.
 */
package co.solterio.app.location.data

import co.solterio.app.location.domain.model.DaySchedule
import com.google.gson.annotations.SerializedName

data class DayScheduleResponse(
    @SerializedName("open")
    val open: String?,
    @SerializedName("close")
    val close: String?
) {
    fun toModel(): DaySchedule = DaySchedule(
        open = open,
        close = close,
    )
}
