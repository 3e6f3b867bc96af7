/*
 * Renders one day card. The card shows the day name and the hours, or empty text when either bound
 * is missing. Its width is set to the screen width minus 56 dp on each side. Every bind call
 * repeats all three steps.
 */
package co.solterio.app.location.ui

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.solterio.app.location.domain.model.DaySchedule
import co.solterio.databinding.ItemLocationDayScheduleBinding
import co.solterio.rooamapp.R

open class LocationScheduleViewHolder(private val binding: ItemLocationDayScheduleBinding) : RecyclerView.ViewHolder(binding.root) {
    private fun adjustWidth() {
        val displayMetrics = Resources.getSystem().displayMetrics
        // Uses the whole display, not the parent. For example, density 2.0 gives 56 * 2 * 2 = 224
        // px, so a 1080 px wide screen gets 856 px.
        val paddingToSubtract = (56 * 2 * displayMetrics.density).toInt()
        val width = displayMetrics.widthPixels - paddingToSubtract
        val layoutParams = binding.root.layoutParams

        layoutParams.width = width
        // Assigning the params back applies the new width and requests a new layout.
        binding.root.layoutParams = layoutParams
    }

    private fun renderDay(day: String) {
        binding.day.text = day
    }

    private fun renderSchedule(schedule: DaySchedule?) {
        val open = schedule?.open
        val close = schedule?.close

        if (open == null || close == null) {
            binding.schedule.text = ""
        } else {
            binding.schedule.text = itemView.context.getString(
                R.string.location_day_schedule, open, close
            )
        }
    }

    fun bind(day: String, schedule: DaySchedule?) {
        renderDay(day)
        renderSchedule(schedule)
        adjustWidth()
    }

}
