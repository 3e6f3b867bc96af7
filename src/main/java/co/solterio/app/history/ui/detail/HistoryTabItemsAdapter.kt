/*
 * Shows a fixed list of HistoryTabItem as RecyclerView rows; the constructor loads five background
 * drawables once, and each bind hands one item and one of those drawables to the view holder.
 */
package co.solterio.app.history.ui.detail

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.solterio.app.history.domain.model.HistoryTabItem
import co.solterio.databinding.ItemHistoryTabItemBinding
import co.solterio.rooamapp.R

class HistoryTabItemsAdapter(
    context: Context,
    private val items: List<HistoryTabItem>
) : RecyclerView.Adapter<HistoryTabItemViewHolder>() {
    /**
     * getDrawable may return null for an entry, which the view holder treats as leaving the
     * background unchanged.
     */
    private val bullets: Array<Drawable?> = arrayOf(
        context.getDrawable(R.drawable.bg_live_feed_item_1),
        context.getDrawable(R.drawable.bg_live_feed_item_2),
        context.getDrawable(R.drawable.bg_live_feed_item_3),
        context.getDrawable(R.drawable.bg_live_feed_item_4),
        context.getDrawable(R.drawable.bg_live_feed_item_5)
    )

    override fun getItemCount() = items.size

    /**
     * Cycles the bullets by position: with five drawables, position 7 gets bullets[2], so the
     * pattern repeats every five rows.
     */
    override fun onBindViewHolder(holder: HistoryTabItemViewHolder, position: Int) =
        holder.bind(items[position], bullets[position % bullets.size])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryTabItemViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding = ItemHistoryTabItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryTabItemViewHolder(binding)
    }
}
