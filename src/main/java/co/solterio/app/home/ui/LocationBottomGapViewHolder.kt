/*
 * Sizes a spacer row in the location list: `bind` sets its height to the
 * `three_hundred_and_twenty` dimension (read once, truncated to whole pixels) when expanded, and
 * to zero otherwise.
 */
package co.solterio.app.home.ui

import androidx.recyclerview.widget.RecyclerView
import co.solterio.databinding.ItemLocationBottomGapBinding
import co.solterio.rooamapp.R

class LocationBottomGapViewHolder(binding: ItemLocationBottomGapBinding) : RecyclerView.ViewHolder(binding.root) {
  private val itemViewHeight by lazy { itemView.resources.getDimension(R.dimen.three_hundred_and_twenty).toInt() }

  fun bind(expanded: Boolean) {
    itemView.layoutParams = itemView.layoutParams.apply { height = if (expanded) itemViewHeight else 0 }
  }
}
