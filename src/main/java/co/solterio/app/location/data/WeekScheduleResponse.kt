/*
 * Maps a week schedule keyed by three-letter day names in JSON onto the domain WeekSchedule,
 * converting each day on its own.
 */
package co.solterio.app.location.data

import co.solterio.app.location.domain.model.WeekSchedule
import com.google.gson.annotations.SerializedName

/**
 * Every day is nullable, so a day absent from the JSON is left null here.
 */
data class WeekScheduleResponse(
        @SerializedName("mon")
        val monday: DayScheduleResponse?,
        @SerializedName("tue")
        val tuesday: DayScheduleResponse?,
        @SerializedName("wed")
        val wednesday: DayScheduleResponse?,
        @SerializedName("thu")
        val thursday: DayScheduleResponse?,
        @SerializedName("fri")
        val friday: DayScheduleResponse?,
        @SerializedName("sat")
        val saturday: DayScheduleResponse?,
        @SerializedName("sun")
        val sunday: DayScheduleResponse?
) {
    /**
     * The safe calls pass a null day through as null. For example, JSON with only mon and fri
     * gives a model with five null days and two converted ones.
     */
    fun toModel(): WeekSchedule = WeekSchedule(
            monday = monday?.toModel(),
            tuesday = tuesday?.toModel(),
            wednesday = wednesday?.toModel(),
            thursday = thursday?.toModel(),
            friday = friday?.toModel(),
            saturday = saturday?.toModel(),
            sunday = sunday?.toModel())
}
