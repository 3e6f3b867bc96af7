/*
 * Sizes a spacer row above the location header in the list. bind opens or closes the top gap from
 * the header flag and sets the status bar gap to the system status bar height. The two animators
 * let a caller move the top gap between those same two heights. They are only built here, and the
 * caller starts them. Each frame writes the height back through the layout params, so the view
 * lays out again.
 */
package co.solterio.app.home.ui

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.recyclerview.widget.RecyclerView
import co.solterio.databinding.ItemLocationGapBinding
import co.solterio.rooamapp.R

class LocationGapViewHolder(val binding: ItemLocationGapBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Resolved from the fiftytwo dimension the first time it is used, then shared by bind and both
     * animators.
     */
    private val itemViewHeight by lazy { itemView.resources.getDimension(R.dimen.fiftytwo).toInt() }

    fun bind(showHeader: Boolean) {
        val params = itemView.layoutParams

        // top gap
        val topGapLayoutParams = binding.topGap.layoutParams
        // The gap is open only while the header shows. The animators below run between the
        // same two heights.
        topGapLayoutParams.height = if (showHeader) itemViewHeight else 0
        binding.topGap.layoutParams = topGapLayoutParams

        itemView.layoutParams = params

        // Looks up the platform's status bar height resource by name. A result of 0 means no such
        // resource was found, and the status bar gap keeps whatever height its layout gave it.
        val resourceId = itemView.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            val statusBarGapLayoutParams = binding.statusBarGap.layoutParams
            statusBarGapLayoutParams.height = itemView.resources.getDimensionPixelSize(resourceId)
            binding.statusBarGap.layoutParams = statusBarGapLayoutParams
        }
    }

    fun hideAnimator(): Animator {
        // Runs from full height down to 0, which is the same closed state that bind sets when the
        // header is hidden.
        val animator = ValueAnimator.ofInt(itemViewHeight, 0)
        animator.addUpdateListener { animation ->
            val layoutParams = binding.topGap.layoutParams
            layoutParams.height = animation.animatedValue as Int
            binding.topGap.layoutParams = layoutParams
        }
        return animator
    }

    fun showAnimator(): Animator {
        val animator = ValueAnimator.ofInt(0, itemViewHeight)
        animator.addUpdateListener { animation ->
            val layoutParams = binding.topGap.layoutParams
            layoutParams.height = animation.animatedValue as Int
            binding.topGap.layoutParams = layoutParams
        }
        return animator
    }

}
