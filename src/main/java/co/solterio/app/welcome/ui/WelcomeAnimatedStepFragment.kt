/*
 * A welcome page showing a title and message from string resources and an animation named by a
 * file string. newInstance stores the three values in the arguments bundle, and the getters read
 * them back on each use. The binding made in onCreateView is filled in onViewCreated. The
 * animation runs while the fragment is resumed and is cancelled on pause, so pages swiped out of
 * view stop animating.
 */
package co.solterio.app.welcome.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import co.solterio.databinding.FragmentWelcomeAnimatedStepBinding

class WelcomeAnimatedStepFragment : Fragment() {

    companion object {
        private const val EXTRA_KEY_ANIMATION = "animation"
        private const val EXTRA_KEY_MESSAGE = "message"
        private const val EXTRA_KEY_TITLE = "title"

        fun newInstance(@StringRes title: Int, @StringRes message: Int, animation: String) : WelcomeAnimatedStepFragment {
            return WelcomeAnimatedStepFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_KEY_TITLE, title)
                    putInt(EXTRA_KEY_MESSAGE, message)
                    putString(EXTRA_KEY_ANIMATION, animation)
                }
            }
        }
    }

    /**
     * Each getter throws if the fragment was built without arguments, for instance by calling the
     * constructor instead of newInstance.
     */
    private val animation: String get() = arguments?.getString(EXTRA_KEY_ANIMATION)!!
    private val message: Int get() = arguments?.getInt(EXTRA_KEY_MESSAGE)!!
    private val title: Int get() = arguments?.getInt(EXTRA_KEY_TITLE)!!

    private lateinit var layout: FragmentWelcomeAnimatedStepBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        layout = FragmentWelcomeAnimatedStepBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onPause() {
        super.onPause()
        layout.animation.cancelAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Skips restarting an animation that is already running.
        if (!layout.animation.isAnimating) {
            layout.animation.playAnimation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        layout.message.text = getString(message)
        layout.title.text = getString(title)
        layout.animation.setAnimation(animation)
    }

}
