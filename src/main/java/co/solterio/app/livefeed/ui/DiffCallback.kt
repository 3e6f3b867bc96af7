/*
 * Lets DiffUtil match live feed rows by id and redraw a row when its item is no longer equal.
 */
package co.solterio.app.livefeed.ui

import androidx.recyclerview.widget.DiffUtil
import co.solterio.app.location.domain.model.LiveFeedItem

class DiffCallback : DiffUtil.ItemCallback<LiveFeedItem>() {

    /**
     * A matching id means the same row, even if its contents changed.
     */
    override fun areItemsTheSame(oldItem: LiveFeedItem, newItem: LiveFeedItem) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: LiveFeedItem, newItem: LiveFeedItem) = oldItem == newItem
}
