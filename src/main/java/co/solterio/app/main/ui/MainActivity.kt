/*
 * Runs the app's main screen: a bottom navigation bar that swaps history, home and profile
 * fragments, a feed container for the live feed, and a full-screen dot progress view with an
 * overlay used while a tab opens or closes. Opening and closing follow a fixed sequence: show*Tab
 * fades the content out and the progress in, show*TabSuccess or show*TabError plays the result,
 * then hide*TabAfterSuccess or hide*TabAfterError removes the progress. Back presses and back
 * stack changes go to the top fragment when it implements the matching contract, and Google Pay
 * results are posted on the application bus.
 */
package co.solterio.app.main.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import co.solterio.RMBaseActivity
import co.solterio.SolterioApplication
import co.solterio.app.core.extensions.AnimationType
import co.solterio.app.core.extensions.initNavigationWith
import co.solterio.app.core.extensions.navigateTo
import co.solterio.app.core.ui.ClosingTab
import co.solterio.app.core.ui.OnBackPressedContract
import co.solterio.app.history.ui.list.HistoryListFragment
import co.solterio.app.home.ui.HomeFragment
import co.solterio.app.livefeed.ui.InitialFeedModel
import co.solterio.app.livefeed.ui.LiveFeedFragment
import co.solterio.app.profile.ui.ProfileFragment
import co.solterio.data.model.eventmodels.GooglePayActivityResult
import co.solterio.data.model.responsemodels.ReferDataModel
import co.solterio.databinding.ActivityMainBinding
import co.solterio.fragments.RMBaseFragment
import co.solterio.rooamapp.R
import com.google.android.material.transition.platform.MaterialFadeThrough

/**
 * Implements ClosingTab so fragments can drive the closing-tab progress sequence through this
 * activity.
 */
class MainActivity : RMBaseActivity(), ClosingTab {

    /**
     * Assigned in onCreate before any other member touches it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layout: ActivityMainBinding

    companion object {
        @JvmStatic
        fun intent(context: Context): Intent{
            return Intent(context, MainActivity::class.java)
        }
    }

    /**
     * Fades the progress out while the content fades in and grows from 0.8 to full scale. The
     * progress is set to GONE and runOnEnd runs only after both finish, so the callback sees the
     * final layout.
     */
    private fun animateHideProgressShowContent(content: View, runOnEnd: Runnable) {
        val hideProgressAnimator =  layout.bigDotProgress.createHideAnimator()
        val showContentAnimator = ObjectAnimator.ofPropertyValuesHolder(content,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1.0f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1.0f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f)
        )
        val animatorSet = AnimatorSet()
        // play().with() runs both animators in parallel rather than one after the other.
        animatorSet.play(hideProgressAnimator).with(showContentAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                layout.bigDotProgress.visibility = View.GONE
                runOnEnd.run()
            }
        })
        // An AnimatorSet duration is applied to every child, so this replaces whatever duration
        // createHideAnimator set.
        animatorSet.duration = 500
        animatorSet.start()
    }

    /**
     * The progress is made visible at alpha 0 and reset by initViews before animating, so it fades
     * in and slides down 100 px into place while the content fades and shrinks to 0.8.
     */
    private fun animateShowProgressHideContent(content: View) {
        layout.bigDotProgress.visibility = View.VISIBLE
        layout.bigDotProgress.alpha = 0.0f
        layout.bigDotProgress.initViews()

        val hideContentAnimator = ObjectAnimator.ofPropertyValuesHolder(
            content,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.8f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.8f)
        )

        val showProgressAnimator = ObjectAnimator.ofPropertyValuesHolder(
            layout.bigDotProgress,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -100.0f, 0.0f)
        )

        val animatorSet = AnimatorSet()
        animatorSet.play(hideContentAnimator).with(showProgressAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            // Once the progress has taken over, the dots start and the content's alpha and scale
            // go back to 1, undoing the shrink-and-fade.
            override fun onAnimationEnd(animation: Animator) {
                layout.bigDotProgress.showDotsAnimation()
                layout.overlay.visibility = View.GONE
                content.alpha = 1f
                content.scaleX = 1f
                content.scaleY = 1f
            }
        })
        animatorSet.duration = 500
        animatorSet.start()
    }

    /**
     * Skips fragments that are not RMBaseFragment and takes the last match. Returns null when
     * there is none.
     */
    private fun getCurrentBaseFragment(): Fragment? {
        return supportFragmentManager.fragments.lastOrNull { it is RMBaseFragment }
    }

    /**
     * Setting the home item fires the listener from initListeners, so onCreate must call
     * initListeners first.
     */
    private fun initBottomNavigation() {
        showHome()
    }

    fun hideBottomNavigation() {
        layout.bottomNavigation.visibility = View.GONE
    }

    private fun initListeners() {
        // Each known item starts navigation with a new fragment instance and returns true to mark
        // the item selected. Unknown ids return false, so the selection does not change.
        layout.bottomNavigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.history -> {
                    initNavigationWith(HistoryListFragment.newInstance())
                    true
                }
                R.id.home -> {
                    initNavigationWith(HomeFragment.newInstance())
                    true
                }
                R.id.profile -> {
                    initNavigationWith(ProfileFragment.newInstance())
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Pops the top back stack entry synchronously, not on a later frame.
     */
    override fun closeTab() {
        supportFragmentManager.popBackStackImmediate()
    }

    override fun hideClosingTabAfterError(content: View, runOnEnd: Runnable) {
        animateHideProgressShowContent(content, runOnEnd)
    }

    /**
     * Hides the overlay as soon as the fade starts, fades the progress over 700 ms, then resets
     * its scale to 1 so the next show begins at full size.
     */
    override fun hideClosingTabAfterSuccess() {
        val hideProgressAnimator =  layout.bigDotProgress.createHideAnimator().apply {
            duration = 700
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    layout.overlay.visibility = View.GONE
                }
                override fun onAnimationEnd(animation: Animator) {
                    layout.bigDotProgress.scaleX = 1.0f
                    layout.bigDotProgress.scaleY = 1.0f
                    layout.bigDotProgress.visibility = View.GONE
                }
            })
        }
        hideProgressAnimator.start()
    }

    /**
     * Uses the activity's own content view. The default runOnEnd does nothing.
     */
    fun hideOpeningTabAfterError(runOnEnd: Runnable = Runnable{}) {
        animateHideProgressShowContent(layout.content, runOnEnd)
    }

    /**
     * Hides the progress and then reveals the feed, with the overlay visible for the whole
     * transition.
     */
    fun hideOpeningTabAfterSuccess() {
        val hideProgressAnimator =  layout.bigDotProgress.createHideAnimator().apply {
            duration = 400
        }
        val showFeedAnimator = ObjectAnimator
            .ofPropertyValuesHolder(layout.feed,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f)).apply {
                startDelay = 400
                duration = 500
            }
        val animatorSet = AnimatorSet()
        animatorSet.play(hideProgressAnimator).with(showFeedAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                layout.overlay.visibility = View.VISIBLE
                // Keeps the feed invisible during the 400 ms start delay, before its own animator
                // begins.
                layout.feed.alpha = 0.0f
            }
            override fun onAnimationEnd(animation: Animator) {
                layout.bigDotProgress.visibility = View.GONE
                layout.overlay.visibility = View.GONE
            }
        })
        // This 700 ms overrides both children's durations; startDelay stays. The progress fades
        // from 0 to 700 ms, and the feed fades from 400 to 1100 ms, when the overlay is hidden.
        animatorSet.duration = 700
        animatorSet.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Google Pay result, forwarded to listeners on the event bus
        if(requestCode == 13593) {
            SolterioApplication.getBus().post(GooglePayActivityResult(resultCode, data))
        }
    }

    /**
     * Only the last fragment is checked. If it implements OnBackPressedContract it handles the
     * press entirely and the default back behaviour does not run.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.fragments.lastOrNull()
        if(fragment is OnBackPressedContract) {
            fragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before setContentView so the window's enter transition applies to this activity.
        window.enterTransition = MaterialFadeThrough()
        super.onCreate(savedInstanceState)
        layout = ActivityMainBinding.inflate(layoutInflater)
        setContentView(layout.root)
        setFullscreen()
        setStatusBarColor(R.color.background_90)
        initListeners()
        initBottomNavigation()
        // Forwards each back stack change to the current base fragment, but only if it implements
        // the listener interface.
        supportFragmentManager.addOnBackStackChangedListener {
            val fragment = getCurrentBaseFragment()
            if(fragment is FragmentManager.OnBackStackChangedListener) {
                fragment.onBackStackChanged()
            }
        }
    }

    /**
     * Fades the bar in over 100 ms. On start, alpha is set to 0 before the view becomes VISIBLE so
     * it does not flash at full opacity.
     */
    fun showBottomNavigation() {
        ObjectAnimator.ofPropertyValuesHolder(layout.bottomNavigation,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f)).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    layout.bottomNavigation.alpha = 0.0f
                    layout.bottomNavigation.visibility = View.VISIBLE
                }
                override fun onAnimationEnd(animator: Animator) {
                    layout.bottomNavigation.alpha = 1.0f
                }
            })
            duration = 100
            start()
        }
    }

    /**
     * The overlay covers the screen first and is hidden again when animateShowProgressHideContent
     * finishes.
     */
    override fun showClosingTab(content: View) {
        layout.overlay.visibility = View.VISIBLE
        layout.bigDotProgress.setProgressText(getString(R.string.closing_tab))
        animateShowProgressHideContent(content)
    }

    /**
     * The progress view plays the error and passes runOnEnd through.
     */
    override fun showClosingTabError(runOnEnd: Runnable) {
        layout.bigDotProgress.animateShowError(runOnEnd)
    }

    /**
     * Sets the success text before animating so the message is in place when it appears.
     */
    override fun showClosingTabSuccess(runOnEnd: Runnable) {
        layout.bigDotProgress.setSuccessText(getString(R.string.tab_closed))
        layout.bigDotProgress.animateShowSuccess(runOnEnd)
    }

    fun showHome() {
        // Fires the selection listener, which navigates to a new HomeFragment.
        layout.bottomNavigation.selectedItemId = R.id.home
    }

    /**
     * Loads the live feed for an initial feed model into the feed container.
     */
    fun showLiveFeed(initialFeed: InitialFeedModel) {
        // The ticket number style picks the ticket version of the live feed; every other value uses
        // the default builder.
        val fragment = if (ReferDataModel.FEED_STYLE_TICKET_NUMBER == initialFeed.liveFeedResponse.feedStyle) {
            LiveFeedFragment.builderTicketVersion(initialFeed)
        } else {
            LiveFeedFragment.builder(initialFeed)
        }
        // Fragments are placed in the R.id.feed container with a fade-in enter and no exit
        // animation.
        navigateTo(fragment,
            AnimationType.ENTER_FADE_IN_EXIT_ZERO,R.id.feed)
        SolterioApplication.isTestBuild = true
    }

    /**
     * Same transition as showClosingTab, but without first making the overlay visible.
     */
    fun showOpeningTab(content: View) {
        layout.bigDotProgress.setProgressText(getString(R.string.opening_your_tab))
        animateShowProgressHideContent(content)
    }

    /**
     * Same as showClosingTabError: the progress view plays the error and runs runOnEnd.
     */
    fun showOpeningTabError(runOnEnd: Runnable) {
        layout.bigDotProgress.animateShowError(runOnEnd)
    }

    /**
     * Sets the opening-tab success text before the success animation plays.
     */
    fun showOpeningTabSuccess(runOnEnd: Runnable) {
        layout.bigDotProgress.setSuccessText(getString(R.string.your_tab_is_open))
        layout.bigDotProgress.animateShowSuccess(runOnEnd)
    }

    /**
     * Starts the live feed from a location code and an explicit feed style instead of an initial
     * feed model.
     */
    fun showLiveFeed(locationCode: String, feedStyle: Int) {
        // The ticket number style picks the ticket version, as in the other overload.
        val fragment = if (ReferDataModel.FEED_STYLE_TICKET_NUMBER == feedStyle) {
            LiveFeedFragment.builderTicketVersion(locationCode)
        } else {
            LiveFeedFragment.builder(locationCode)
        }
        navigateTo(fragment,
            AnimationType.ENTER_FADE_IN_EXIT_ZERO,R.id.feed)
        SolterioApplication.isTestBuild = true
    }
}
