/*
 * Each constant bundles the four animations navigateTo passes to setCustomAnimations, in the order
 * enter, exit, popEnter, popExit.
 */
package co.solterio.app.core.extensions

import androidx.annotation.AnimRes
import co.solterio.rooamapp.R

/**
 * Fragment transition animations: entering, exiting, and the two played when the back stack pops.
 * 0 means no animation.
 */
enum class AnimationType(
    @AnimRes val enter: Int,
    @AnimRes val exit: Int,
    @AnimRes val popEnter: Int,
    @AnimRes val popExit: Int
) {
    ENTER_FROM_RIGHT(R.anim.enter_from_right, R.anim.exit_to_left_25, R.anim.enter_from_left_25, R.anim.exit_to_right),
    /**
     * Only the new screen fades in; the covered screen and both back transitions are not animated.
     */
    ENTER_FADE_IN_EXIT_ZERO(R.anim.fade_in, 0, 0, 0)
}
