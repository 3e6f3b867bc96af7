/*
 * Holds a Gson-parsed date with check-in and check-out strings; toModel copies all three, nulls
 * included, into the domain Time.
 */
package co.solterio.app.history.data

import co.solterio.app.history.domain.model.Time
import com.google.gson.annotations.SerializedName

data class TimeResponse(
    @SerializedName("date") val date: String?,
    @SerializedName("checkIn") val checkIn: String?,
    @SerializedName("checkOut") val checkOut: String?
) {
    fun toModel(): Time {
        return Time(date, checkIn, checkOut)
    }
}
