/*
 * Fills one overdue item row. The name and quantity are shown as given, while the price and unit
 * price go through string resources that take them as format arguments. A non-null drawable
 * becomes the quantity's background; with null, a recycled row keeps whatever background it had
 * before.
 */
package co.solterio.app.overdue.ui

import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import co.solterio.app.overdue.domain.model.OverdueTabItem
import co.solterio.databinding.ItemOverdueTabItemBinding
import co.solterio.rooamapp.R

class OverdueTabItemViewHolder(
    private val binding: ItemOverdueTabItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: OverdueTabItem, drawable: Drawable?) {
        val context = itemView.context

        binding.name.text = item.name
        binding.price.text = context.getString(R.string.price_with_dollar, item.price)
        binding.quantity.text = item.quantity
        binding.pricePerUnit.text = context.getString(R.string.overdue_item_price_per_unit, item.pricePerUnit)
        // A null drawable leaves the quantity background unchanged.
        drawable?.let {
            binding.quantity.background = it
        }
    }
}
