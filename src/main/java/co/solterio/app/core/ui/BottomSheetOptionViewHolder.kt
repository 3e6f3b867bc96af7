/*
 * Binds one option's title to its row. Taps on the title go to the callback the creator passed in,
 * through setSafeOnClickListener.
 */
package co.solterio.app.core.ui

import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.databinding.ItemBottomSheetOptionBinding

open class BottomSheetOptionViewHolder(
    private val binding: ItemBottomSheetOptionBinding,
    private val onClick: (BottomSheetOption) -> Unit
) :
    BottomSheetViewHolder(binding.root) {
    override fun bind(item: BottomSheetOption) {
        binding.title.text = item.title

        binding.title.setSafeOnClickListener {
            onClick(item)
        }
    }
}
