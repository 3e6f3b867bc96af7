/*
 * Feeds the welcome pager six fragment pages. The four real steps sit at positions 1 to 4, a copy
 * of the fourth sits at 0, and a copy of the first sits at 5, so the activity can fake an endless
 * loop. Step maps each position to its role, and each create call builds a new fragment with its
 * own title, message and animation asset.
 */
package co.solterio.app.welcome.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.solterio.rooamapp.R

class WelcomeAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        return when (Step.by(position)) {
            // Launch from the left side will go to the fourth.
            Step.LEFT -> createFourthStepFragment()

            // The right edge wraps around to the first fragment.
            Step.RIGHT -> createFirstStepFragment()

            Step.FIRST -> createFirstStepFragment()
            Step.SECOND -> createSecondStepFragment()
            Step.THIRD -> createThirdStepFragment()
            Step.FOURTH -> createFourthStepFragment()
        }
    }

    /**
     * Must match the number of Step entries. Any position without a Step makes Step.by throw.
     */
    override fun getItemCount() = 6

    private fun createFirstStepFragment() = WelcomeFirstStepFragment.newInstance()

    private fun createSecondStepFragment() = WelcomeAnimatedStepFragment.newInstance(
        R.string.welcome_step_two_title,
        R.string.welcome_step_two_message,
        "second_step_animation.json"
    )

    private fun createThirdStepFragment() = WelcomeAnimatedStepFragment.newInstance(
        R.string.welcome_step_three_title,
        R.string.welcome_step_three_message,
        "third_step_animation.json"
    )

    private fun createFourthStepFragment() = WelcomeAnimatedStepFragment.newInstance(
        R.string.welcome_step_four_title,
        R.string.welcome_step_four_message,
        "fourth_step_animation.json"
    )

    enum class Step(val position: Int) {
        LEFT(0), FIRST(1), SECOND(2), THIRD(3), FOURTH(4), RIGHT(5);

        companion object {
            /**
             * Searches the entries in order. first throws NoSuchElementException when nothing
             * matches, for example by(6).
             */
            fun by(position: Int) = values().first { position == it.position }
        }
    }
}
