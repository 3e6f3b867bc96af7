/*
 * Supplies live feed items to a RecyclerView through ListAdapter's diffing. It inflates a fresh
 * row binding for each holder and gives each row one of five background drawables, in rotation.
 */
package co.solterio.app.livefeed.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import co.solterio.app.location.domain.model.LiveFeedItem
import co.solterio.databinding.ItemLiveFeedItemBinding
import co.solterio.rooamapp.R

class LiveFeedItemsAdapter(context: Context) : ListAdapter<LiveFeedItem, LiveFeedItemViewHolder>(DiffCallback()) {

    /**
     * These are loaded once from the constructor's context, and any entry may be null; in that
     * case the row keeps its existing background.
     */
    private val bullets = arrayOf(
            context.getDrawable(R.drawable.bg_live_feed_item_1),
            context.getDrawable(R.drawable.bg_live_feed_item_2),
            context.getDrawable(R.drawable.bg_live_feed_item_3),
            context.getDrawable(R.drawable.bg_live_feed_item_4),
            context.getDrawable(R.drawable.bg_live_feed_item_5)
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LiveFeedItemViewHolder(
                    ItemLiveFeedItemBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                    )
            )

    override fun onBindViewHolder(holder: LiveFeedItemViewHolder, position: Int) {
        // The position modulo five picks the drawable, so position 7 gets the third one. A new
        // drawable from the constant state stops rows from sharing one instance; if there is no
        // constant state, the shared drawable is used.
        holder.bind(getItem(position), bullets[position % bullets.size]?.let { it.constantState?.newDrawable() ?: it })
    }
}
