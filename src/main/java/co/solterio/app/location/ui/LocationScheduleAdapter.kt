/*
 * Supplies a RecyclerView with day cards that repeat through the week. Each position is reduced
 * modulo seven to a weekday index. That index picks both the day name and the hours from
 * WeekSchedule.getDaySchedule, and both go to LocationScheduleViewHolder.
 */
package co.solterio.app.location.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.solterio.app.location.domain.model.WeekSchedule
import co.solterio.databinding.ItemLocationDayScheduleBinding

class LocationScheduleAdapter(private val weekSchedule: WeekSchedule) : RecyclerView.Adapter<LocationScheduleViewHolder>() {
    /**
     * getDaySchedule is called with the same index, so both must treat index 0 as Monday.
     */
    private val daysNames = arrayOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")

    override fun onBindViewHolder(holder: LocationScheduleViewHolder, position: Int) {
        // For example, position 9 gives 9 % 7 = 2, which shows "Wednesday".
        val dayIndex = position % 7
        holder.bind(daysNames[dayIndex], weekSchedule.getDaySchedule(dayIndex))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationScheduleViewHolder {
        val binding = ItemLocationDayScheduleBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return LocationScheduleViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A huge count lets the list scroll on, cycling through the week again and again.
        return Integer.MAX_VALUE
    }
}
