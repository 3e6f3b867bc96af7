/*
 * Binds one location row: the name, a subtitle and text colours that depend on status, and a logo
 * loaded from location.logo through Coil. A tap shows a progress overlay and passes the bound
 * location to onItemClick. bind clears that overlay again, so a reused holder does not start with
 * a leftover spinner.
 */
package co.solterio.app.home.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.location.domain.model.Location
import co.solterio.databinding.ItemLocationItemBinding
import co.solterio.rooamapp.R
import coil.load

class LocationItemViewHolder(private val binding: ItemLocationItemBinding,
                             private val onItemClick: (Location) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    /**
     * For OPEN, joins distance and address with " - " and drops whichever is null. For example, a
     * distance printing as 1.5 with address "Main St" gives "1.5 - Main St", and both null gives
     * an empty string. CLOSED and COMING_SOON ignore both fields and show a fixed string.
     */
    private fun formatText(location: Location) = when (location.status) {
        Location.Status.OPEN -> if (location.distance == null) {
            location.address ?: ""
        } else if (location.address == null) {
            location.distance.toString()
        } else {
            "${location.distance} - ${location.address}"
        }
        Location.Status.CLOSED -> itemView.context.getString(R.string.location_status_closed)
        Location.Status.COMING_SOON -> itemView.context.getString(R.string.location_status_coming_soon)
    }

    /**
     * Only OPEN rows use white and light grey. CLOSED and COMING_SOON both turn the name and
     * subtitle grey.
     */
    private fun setTextColor(location: Location) {
        when (location.status) {
            Location.Status.OPEN -> {
                binding.name.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                binding.text.setTextColor(ContextCompat.getColor(itemView.context, R.color.light_grey))
            }
            Location.Status.CLOSED -> {
                binding.name.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey))
                binding.text.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey))
            }
            Location.Status.COMING_SOON -> {
                binding.name.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey))
                binding.text.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey))
            }
        }
    }

    fun bind(location: Location) {
        binding.name.text = location.name
        binding.text.text = formatText(location)

        binding.logo.load(location.logo)

        setTextColor(location)

        // Reset on every bind because the click below leaves the overlay visible and animating,
        // and holders are reused for other rows.
        binding.progressLayout.visibility = View.GONE
        binding.progress.cancelAnimation()

        // The listener is set again on each bind so the lambda captures the location now shown,
        // not one from an earlier binding.
        binding.root.setSafeOnClickListener {
            binding.progressLayout.visibility = View.VISIBLE
            binding.progress.playAnimation()
            onItemClick.invoke(location)
        }
    }
}
