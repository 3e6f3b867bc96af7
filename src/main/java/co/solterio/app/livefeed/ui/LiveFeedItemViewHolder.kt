/*
 * Fills one live feed row from an item: its name, quantity, unit price and line total, and can
 * swap in a background drawable behind the quantity.
 */
package co.solterio.app.livefeed.ui

import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import co.solterio.app.location.domain.model.LiveFeedItem
import co.solterio.databinding.ItemLiveFeedItemBinding
import co.solterio.rooamapp.R

class LiveFeedItemViewHolder(
        private val binding: ItemLiveFeedItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: LiveFeedItem, bullet: Drawable?) = with(binding) {
        name.text = item.name
        price.text = formatPrice(item)
        quantity.text = formatQuantity(item)
        pricePerUnit.text = formatPricePerUnit(item)

        // A null bullet leaves the quantity view's current background as it is.
        if (bullet != null) {
            quantity.background = bullet
        }
    }

    /**
     * The line total is unit price times quantity, and a missing value counts as zero; for
     * example, price 2.5 with a null quantity gives 0.
     */
    private fun formatPrice(item: LiveFeedItem) =
            itemView.context.getString(R.string.live_feed_item_price_sum, (item.pricePerUnit?.toFloat() ?: 0f) * (item.quantity ?: 0))

    private fun formatQuantity(item: LiveFeedItem) =
            item.quantity?.toString() ?: ""

    private fun formatPricePerUnit(item: LiveFeedItem) =
            itemView.context.getString(R.string.live_feed_item_price_per_unit, item.pricePerUnit)

}
