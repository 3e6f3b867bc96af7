/*
 * Fills one row of the history tab item list from a HistoryTabItem, putting both price fields into
 * string resource formats and optionally replacing the quantity view's background.
 */
package co.solterio.app.history.ui.detail

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import co.solterio.app.history.domain.model.HistoryTabItem
import co.solterio.databinding.ItemHistoryTabItemBinding
import co.solterio.rooamapp.R

class HistoryTabItemViewHolder(private val binding: ItemHistoryTabItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: HistoryTabItem, bulletDrawable: Drawable?) {
        with(itemView.context) {
            binding.run {
                name.text = item.name
                // getString with format arguments inserts the raw price text into the resource's
                // pattern.
                price.text = getString(R.string.price_with_dollar, item.price)
                quantity.text = item.quantity
                pricePerUnit.text = getString(R.string.overdue_item_price_per_unit, item.pricePerUnit)
                // A null drawable skips the assignment, so the quantity background keeps whatever
                // it already had, including on a recycled holder.
                bulletDrawable?.let {
                    quantity.background = it
                }
            }
        }
    }
}
