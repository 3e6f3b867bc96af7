/*
 * Parcelable opening hours for a week, one nullable DaySchedule per day. getDaySchedule turns a
 * 0–6 index into a day, and both writeToParcel and CREATOR walk that index range so the order
 * matches. Each day is written with a presence marker, so missing days take up only one int.
 */
package co.solterio.app.location.domain.model

import android.os.Parcel
import android.os.Parcelable

data class WeekSchedule(
        val monday: DaySchedule?,
        val tuesday: DaySchedule?,
        val wednesday: DaySchedule?,
        val thursday: DaySchedule?,
        val friday: DaySchedule?,
        val saturday: DaySchedule?,
        val sunday: DaySchedule?
) : Parcelable {

    /**
     * Days are indexed from 0 for Monday to 6 for Sunday; any other index has no schedule.
     */
    fun getDaySchedule(dayIndex: Int): DaySchedule? = when (dayIndex) {
        0 -> monday
        1 -> tuesday
        2 -> wednesday
        3 -> thursday
        4 -> friday
        5 -> saturday
        6 -> sunday
        else -> null
    }

    /**
     * Each day is written Monday first, preceded by a 0/1 marker telling whether it follows.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        (0..6).forEach { dayIndex ->
            val day = getDaySchedule(dayIndex)
            if (day == null) out.writeInt(0) else {
                out.writeInt(1)
                // The day writes itself inline, so DaySchedule.CREATOR must read exactly what it
                // writes.
                day.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WeekSchedule> = object : Parcelable.Creator<WeekSchedule> {

            override fun createFromParcel(parcel: Parcel): WeekSchedule {
                // Seven markers are read in the same Monday-first order. For example, with only
                // Friday set, the parcel holds 0, 0, 0, 0, 1, the Friday fields, 0, 0.
                val days = (0..6).map {
                    if (parcel.readInt() == 0) null else DaySchedule.CREATOR.createFromParcel(parcel)
                }
                // The list always has seven entries, one per index, so days[0] to days[6] always
                // exist.
                return WeekSchedule(days[0], days[1], days[2], days[3], days[4], days[5], days[6])
            }

            override fun newArray(size: Int): Array<WeekSchedule?> {
                return arrayOfNulls(size)
            }
        }
    }
}
