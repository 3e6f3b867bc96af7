/*
 * Switches the location header between a search row and a collapsed row. bind jumps straight to
 * either state. hideAnimator and showAnimator return unstarted AnimatorSets that move between the
 * same two states. In each set, the search text gap and a second gap change width, and the search
 * icon fades against the clear and navigation icons. Set listeners make views visible before they
 * fade in and remove them only after they fade out, so after an animation the final visibilities
 * come from those callbacks rather than from bind.
 */
package co.solterio.app.home.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.solterio.databinding.ItemLocationHeaderBinding
import co.solterio.rooamapp.R

class LocationHeaderViewHolder(private val binding: ItemLocationHeaderBinding,
                               private val onSearchClick: () -> Unit) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Open width of the search text gap, read once from resources the first time it is used.
     */
    private val gapSearchTextWidth by lazy { itemView.resources.getDimension(R.dimen.twentyfour).toInt() }

    /**
     * The click listener is set once here rather than in bind, so rebinding a recycled holder
     * keeps the same listener.
     */
    init {
        binding.search.setOnClickListener {
            onSearchClick()
        }
    }

    fun bind(showHeader: Boolean) {
        if (showHeader) {
            itemView.visibility = View.VISIBLE

            binding.searchIcon.visibility = View.VISIBLE
            // Reset here because hideAnimator leaves the search icon at alpha 0. Without this, a
            // rebind in the shown state would leave the icon invisible.
            binding.searchIcon.alpha = 1f
            binding.searchClearIcon.visibility = View.GONE
            binding.navigationIcon.visibility = View.GONE
            binding.gap.visibility = View.GONE

            // The search text gap is fully open only in the shown state. The animators move
            // its width between this value and 0 or 1.
            val layoutParams = binding.gapSearchText.layoutParams
            layoutParams.width = gapSearchTextWidth
            binding.gapSearchText.layoutParams = layoutParams
        } else {
            // Here the whole row is GONE and takes no space. hideAnimator instead ends with the
            // row INVISIBLE, which keeps its space.
            itemView.visibility = View.GONE

            binding.searchIcon.visibility = View.GONE
            binding.searchClearIcon.visibility = View.VISIBLE
            binding.navigationIcon.visibility = View.VISIBLE
            binding.gap.visibility = View.VISIBLE

            val layoutParams = binding.gapSearchText.layoutParams
            layoutParams.width = 0
            binding.gapSearchText.layoutParams = layoutParams
        }
    }

    fun hideAnimator(): Animator {
        // All five child animators are built fresh on each call, so every returned set starts from
        // its own initial values.
        val widthAnimator = ValueAnimator.ofInt(gapSearchTextWidth, 0).apply {
            addUpdateListener { animation ->
                val layoutParams = binding.gapSearchText.layoutParams
                layoutParams.width = animation.animatedValue as Int
                binding.gapSearchText.layoutParams = layoutParams
            }
        }

        val searchAlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.searchIcon,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f))

        val searchClearAlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.searchClearIcon,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f))

        val navigationAlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.navigationIcon,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f))

        // Widens the second gap from 1 to the forty dimension. That dimension is read from
        // resources on every call instead of being cached like gapSearchTextWidth.
        val gapAnimator = ValueAnimator.ofInt(1, itemView.resources.getDimension(R.dimen.forty).toInt()).apply {
            addUpdateListener { animation ->
                val layoutParams = binding.gap.layoutParams
                layoutParams.width = animation.animatedValue as Int
                binding.gap.layoutParams = layoutParams
            }
        }

        // play with with starts every child together, so all width and alpha changes run in
        // parallel, and the set ends when the last child ends.
        val animatorSet = AnimatorSet().apply {
            play(widthAnimator)
                    .with(searchAlphaAnimator)
                    .with(searchClearAlphaAnimator)
                    .with(navigationAlphaAnimator)
                    .with(gapAnimator)
        }

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            // Android's Animator.cancel calls onAnimationEnd right after onAnimationCancel, so
            // these visibility changes also apply when the set is cancelled.
            override fun onAnimationEnd(animator: Animator) {
                binding.searchIcon.visibility = View.GONE
                itemView.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            // These views are GONE in the shown state, so they must be made visible before
            // they fade in.
            override fun onAnimationStart(animator: Animator) {
                binding.searchClearIcon.visibility = View.VISIBLE
                binding.navigationIcon.visibility = View.VISIBLE
                binding.gap.visibility = View.VISIBLE
            }
        })

        return animatorSet
    }

    fun showAnimator(): Animator {
        // The search text gap starts at 1 rather than 0 and grows to gapSearchTextWidth.
        val widthAnimator = ValueAnimator.ofInt(1, gapSearchTextWidth).apply {
            addUpdateListener { animation ->
                val layoutParams = binding.gapSearchText.layoutParams
                layoutParams.width = animation.animatedValue as Int
                binding.gapSearchText.layoutParams = layoutParams
            }
        }

        val searchAlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.searchIcon,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f))

        val searchClearAlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.searchClearIcon,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f))

        val navigationAlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.navigationIcon,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f))

        // Reverse of the hide gap animation: shrinks the second gap from the forty dimension to 1,
        // and onAnimationEnd then sets it GONE.
        val gapAnimator = ValueAnimator.ofInt(itemView.resources.getDimension(R.dimen.forty).toInt(), 1).apply {
            addUpdateListener { animation ->
                val layoutParams = binding.gap.layoutParams
                layoutParams.width = animation.animatedValue as Int
                binding.gap.layoutParams = layoutParams
            }
        }

        val animatorSet = AnimatorSet().apply {
            play(widthAnimator)
                    .with(searchAlphaAnimator)
                    .with(searchClearAlphaAnimator)
                    .with(navigationAlphaAnimator)
                    .with(gapAnimator)
        }

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            // The clear icon, navigation icon and gap are removed only after they have faded and
            // shrunk. This gives the same visibilities as bind with showHeader true.
            override fun onAnimationEnd(animator: Animator) {
                binding.searchClearIcon.visibility = View.GONE
                binding.navigationIcon.visibility = View.GONE
                binding.gap.visibility = View.GONE
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            // The row and the search icon must be visible before the search icon fades in from
            // alpha 0, or the fade would not be seen.
            override fun onAnimationStart(animator: Animator) {
                itemView.visibility = View.VISIBLE
                binding.searchIcon.visibility = View.VISIBLE
            }
        })

        return animatorSet
    }

}
