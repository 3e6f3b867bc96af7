/*
 * Shows a fixed list of overdue tab items in a RecyclerView and gives each row a quantity
 * background that cycles through five drawables. onCreateViewHolder inflates a row binding, and
 * onBindViewHolder passes the item and its drawable to the holder.
 */
package co.solterio.app.overdue.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.solterio.app.overdue.domain.model.OverdueTabItem
import co.solterio.databinding.ItemOverdueTabItemBinding
import co.solterio.rooamapp.R

class OverdueTabItemsAdapter(
    context: Context,
    private val items: List<OverdueTabItem>
) : RecyclerView.Adapter<OverdueTabItemViewHolder>() {

    /**
     * Loaded once for each adapter. getDrawable may return null, which the holder then ignores.
     */
    private val bullets: Array<Drawable?> = arrayOf(
        context.getDrawable(R.drawable.bg_live_feed_item_1),
        context.getDrawable(R.drawable.bg_live_feed_item_2),
        context.getDrawable(R.drawable.bg_live_feed_item_3),
        context.getDrawable(R.drawable.bg_live_feed_item_4),
        context.getDrawable(R.drawable.bg_live_feed_item_5)
    )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: OverdueTabItemViewHolder, position: Int) {
        // position % 5 repeats the pattern; for example, position 7 gives index 2, the third
        // drawable.
        holder.bind(items[position], bullets[position % bullets.size])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OverdueTabItemViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        return OverdueTabItemViewHolder(
            ItemOverdueTabItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

}
