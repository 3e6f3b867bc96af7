/*
 * Shows a list of locations in a RecyclerView, framed by a leading gap, a header with a search
 * action and a trailing bottom gap. setLocations rebuilds the whole row list and redraws it.
 * showHeader and showBottomGap only change a flag and redraw the fixed rows at the start or end.
 * Row views read those flags when bound, and clicks go to the two constructor callbacks.
 */
package co.solterio.app.home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.solterio.app.core.ui.AdapterItem
import co.solterio.app.location.domain.model.Location
import co.solterio.databinding.ItemLocationBottomGapBinding
import co.solterio.databinding.ItemLocationGapBinding
import co.solterio.databinding.ItemLocationHeaderBinding
import co.solterio.databinding.ItemLocationItemBinding

class LocationsAdapter(
    private val onSearchClick: () -> Unit,
    private val onItemClick: (Location) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes. A row's type chooses both the holder made in onCreateViewHolder and the
     * cast used in onBindViewHolder, so the two when blocks must stay in step.
     */
    companion object {
        private const val GAP = 0
        private const val HEADER = 1
        private const val LOCATION = 2
        private const val BOTTOM_GAP = 3
    }

    /**
     * Starts empty, so nothing shows until setLocations or clearLocations runs.
     */
    private var items: List<AdapterItem<*>> = listOf()

    private var showHeader = true
    private var showBottomGap = false

    /**
     * Always puts two fixed rows before the locations and one after them. For two locations that
     * gives five rows: 0 gap, 1 header, 2 and 3 locations, 4 bottom gap. The flag stored in the
     * fixed rows is not read when binding.
     */
    private fun buildItems(list: List<Location>) = mutableListOf<AdapterItem<*>>().apply {
        add(AdapterItem(GAP, showHeader))
        add(AdapterItem(HEADER, showHeader))
        addAll(list.map { AdapterItem(LOCATION, it) })
        add(AdapterItem(BOTTOM_GAP, showHeader))
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            GAP -> ItemLocationGapBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .run { LocationGapViewHolder(this) }
            HEADER -> ItemLocationHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
                .run { LocationHeaderViewHolder(this, onSearchClick) }
            LOCATION -> ItemLocationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
                .run { LocationItemViewHolder(this, onItemClick) }
            BOTTOM_GAP -> ItemLocationBottomGapBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
                .run { LocationBottomGapViewHolder(this) }
            else -> throw IllegalArgumentException("Invalid view type")
        }

    /**
     * Fixed rows bind from the current flags rather than from the stored item, so a flag change
     * appears on the next bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (item.type) {
            GAP -> (holder as LocationGapViewHolder).bind(showHeader)
            HEADER -> (holder as LocationHeaderViewHolder).bind(showHeader)
            LOCATION -> (holder as LocationItemViewHolder).bind(item.item as Location)
            BOTTOM_GAP -> (holder as LocationBottomGapViewHolder).bind(showBottomGap)
            else -> throw IllegalArgumentException()
        }
    }

    fun clearLocations() {
        setLocations(listOf())
    }

    /**
     * Replaces every row and redraws everything, with no per-row diff.
     */
    fun setLocations(locations: List<Location>) {
        items = buildItems(locations)
        notifyDataSetChanged()
    }

    fun showHeader(showHeader: Boolean) {
        this.showHeader = showHeader
        // Positions 0 and 1 are the gap and header that buildItems always places first.
        notifyItemChanged(0)
        notifyItemChanged(1)
    }

    fun showBottomGap(showBottomGap: Boolean) {
        this.showBottomGap = showBottomGap
        // The bottom gap is always the last row built by buildItems.
        notifyItemChanged(items.size - 1)
    }

    /**
     * Only forces a full rebind; the adapter keeps no progress state of its own.
     */
    fun hideProgress() {
        notifyDataSetChanged()
    }
}
