/*
 * Loading row whose progress animation starts once, when the holder is built, not on each bind.
 */
package co.solterio.app.core.ui

import androidx.recyclerview.widget.RecyclerView
import co.solterio.databinding.ItemLoadingBinding

open class LoadingViewHolder(binding: ItemLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.progress.playAnimation()
    }
}
