/*
 * Binds the cancel row: it shows the entry's title and, on a tap through setSafeOnClickListener,
 * calls the no-argument callback without passing the option.
 */
package co.solterio.app.core.ui

import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.databinding.ItemBottomSheetCancelBinding

open class BottomSheetCancelViewHolder(
    private val binding: ItemBottomSheetCancelBinding,
    private val onClick: () -> Unit
) : BottomSheetViewHolder(binding.root) {

    override fun bind(item: BottomSheetOption) {
        binding.title.text = item.title
        binding.title.setSafeOnClickListener {
            onClick()
        }
    }
}
