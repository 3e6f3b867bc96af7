/*
 * A RecyclerView adapter that lists the given bottom sheet options followed by one trailing Cancel
 * row. The row list is built lazily on first use: each option is tagged OPTION and a cancel entry
 * tagged CANCEL is appended. getItemViewType returns that tag, onCreateViewHolder picks the layout
 * and click callback by it, and onBindViewHolder hands the row's option to the holder. Option rows
 * pass the tapped option to onItemClick, and the cancel row calls onCancelClick.
 */
package co.solterio.app.core.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.solterio.databinding.ItemBottomSheetCancelBinding
import co.solterio.databinding.ItemBottomSheetOptionBinding

class BottomSheetAdapter(
    private val sheetItems: List<BottomSheetOption>,
    private val onItemClick: (BottomSheetOption) -> Unit,
    private val onCancelClick: () -> Unit
) : RecyclerView.Adapter<BottomSheetViewHolder>() {

    /**
     * For example, two options give three rows: positions 0 and 1 are OPTION and position 2 is
     * CANCEL. An empty list still gives the single Cancel row.
     */
    private val items: List<AdapterItem<BottomSheetOption>> by lazy { buildItems(sheetItems) }

    private fun buildItems(sheetItems: List<BottomSheetOption>): List<AdapterItem<BottomSheetOption>> {
        val items = mutableListOf<AdapterItem<BottomSheetOption>>()
        items.addAll(sheetItems.map { AdapterItem(OPTION, it) })
        items.add(AdapterItem(CANCEL, BottomSheetOption("Cancel")))
        return items
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: BottomSheetViewHolder, position: Int) {
        holder.bind(items[position].item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetViewHolder {
        val holder: BottomSheetViewHolder = when (viewType) {
            OPTION -> {
                val binding = ItemBottomSheetOptionBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                BottomSheetOptionViewHolder(binding, onItemClick)
            }
            CANCEL -> {
                val binding = ItemBottomSheetCancelBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                BottomSheetCancelViewHolder(binding, onCancelClick)
            }
            else -> {
                // buildItems only produces 0 and 1, so this is reached only for a view type it
                // never creates.
                throw IllegalArgumentException("Invalid view type")
            }
        }
        return holder
    }

    companion object {
        private const val OPTION = 0
        private const val CANCEL = 1
    }
}
