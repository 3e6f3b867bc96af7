/*
 * Runs a location screen that starts with a LocationFragment built from the location code in its
 * launch intent, and reads an ExitTo name from the same intent to decide how backing out leaves
 * the screen. A back press goes first to a LiveFeedFragment overlay if one is present, then to the
 * fragment back stack, and then chooses an exit transition or a jump home. Opening and closing a
 * tab share the bigDotProgress view: a show call cross-fades the content out and the progress in,
 * a success or error call plays the result, and a hide call reverses the cross-fade. The activity
 * stays registered on the application bus from onCreate to onDestroy, so the place-code feed event
 * can open the feed container.
 */
package co.solterio.app.location.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import co.solterio.RMBaseActivity
import co.solterio.SolterioApplication
import co.solterio.app.core.extensions.AnimationType
import co.solterio.app.core.extensions.initNavigationWith
import co.solterio.app.core.extensions.navigateTo
import co.solterio.app.core.ui.ClosingTab
import co.solterio.app.core.ui.OnBackPressedContract
import co.solterio.app.livefeed.ui.InitialFeedModel
import co.solterio.app.livefeed.ui.LiveFeedFragment
import co.solterio.app.main.ui.MainActivity
import co.solterio.data.model.eventmodels.LiveFeedPlaceCodeEntity
import co.solterio.data.model.responsemodels.ReferDataModel
import co.solterio.databinding.ActivityLocationBinding
import co.solterio.fragments.RMBaseFragment
import co.solterio.rooamapp.R
import com.squareup.otto.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The ClosingTab methods are implemented in the Closing Tab section, and closeTab pops the
 * fragment stack.
 */
class LocationActivity : RMBaseActivity(), ClosingTab {

    /**
     * Created lazily through Koin's viewModel delegate, and fed the pay result from
     * onActivityResult.
     */
    private val googlePayClientViewModel: GooglePayClientViewModel by viewModel()

    /**
     * Assigned in onCreate, so every show, hide and animation method below depends on onCreate
     * having run first.
     */
    lateinit var layout: ActivityLocationBinding

    /**
     * Travels in the intent as its name string and is parsed back with valueOf in getExitTo.
     */
    enum class ExitTo {
        RIGHT,
        DOWN,
        HOME,
    }

    override fun onBackPressed() {
        // optional feed is an overlay
        supportFragmentManager.fragments.firstOrNull { it is LiveFeedFragment }?.let {
            // A true result means the overlay consumed the press, so no fragment is popped and the
            // activity does not exit.
            if ((it as OnBackPressedContract).onBackPressed()){
                return
            }
        }

        // real nav stack
        val closesPage = supportFragmentManager.backStackEntryCount > 0
        // closesPage is read before super because super pops the entry. With a count of 1, super
        // closes that page and HOME does nothing more; with a count of 0, super finishes the
        // activity and HOME then opens MainActivity.
        super.onBackPressed()

        when (getExitTo()) {
            // HOME starts MainActivity and finishes this one instead of only sliding out, once no
            // page is left to close.
            ExitTo.HOME -> if (!closesPage) exitToHome()
            // RIGHT brings the previous screen in from the left while this one leaves to the
            // right; DOWN keeps the screen underneath still and slides this one down.
            ExitTo.RIGHT -> overridePendingTransition(R.anim.enter_from_left_25, R.anim.exit_to_right)
            ExitTo.DOWN -> overridePendingTransition(R.anim.none, R.anim.slide_out_down)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layout = ActivityLocationBinding.inflate(layoutInflater)
        setContentView(layout.root)
        setFullscreen()
        setStatusBarColor(R.color.background_25)
        SolterioApplication.getBus().register(this)

        // Navigation is seeded only on a fresh start, because after recreation the fragment
        // manager restores its own stack, and seeding again would add a second LocationFragment.
        if (savedInstanceState == null) {
            initNavigationWith(LocationFragment.newInstance(getLocationCode()))
        }

        // Each back stack change is forwarded to the topmost RMBaseFragment, and only when that
        // fragment implements OnBackStackChangedListener.
        supportFragmentManager.addOnBackStackChangedListener {
            getCurrentBaseFragment()?.let {
                (it as? FragmentManager.OnBackStackChangedListener)?.onBackStackChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so bus events such as LiveFeedPlaceCodeEntity
        // stop reaching this activity once it is destroyed.
        SolterioApplication.getBus().unregister(this)
    }

    fun closeFeedOnStop() {
        // The same observer instance is added each time; it removes the feed at the next ON_STOP
        // and then removes itself.
        lifecycle.addObserver(closeFeedOnStopObserver)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code gets only the super handling.
        when (requestCode) {
            // Google Pay request
            13593 -> googlePayClientViewModel.onResponse(resultCode, data)
        }
    }

    override fun closeTab() {
        // Only the top back stack entry is popped.
        supportFragmentManager.popBackStack()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Opening Tab
    ///////////////////////////////////////////////////////////////////////////

    fun showOpeningTab(content: View) {
        layout.bigDotProgress.setProgressText(getString(R.string.opening_your_tab))
        animateShowProgressHideContent(content)
    }

    /**
     * The no-op default lets callers omit an end action.
     */
    fun showOpeningTabSuccess(runOnEnd: Runnable = Runnable {}) {
        layout.bigDotProgress.setSuccessText(getString(R.string.your_tab_is_open))
        layout.bigDotProgress.animateShowSuccess(runOnEnd)
    }

    fun showOpeningTabError(runOnEnd: Runnable = Runnable {}) {
        layout.bigDotProgress.animateShowError(runOnEnd)
    }

    fun hideOpeningTabAfterError(runOnEnd: Runnable = Runnable {}) {
        // Always animates layout.content back in.
        animateHideProgressShowContent(layout.content, runOnEnd)
    }

    fun hideOpeningTabAfterSuccess() {
        // Hide progress bar
        val progressBarHideAnimator = layout.bigDotProgress.createHideAnimator().apply {
            // The AnimatorSet below sets its own duration of 700, which replaces the 400 and 500
            // set on the children, so the progress hides over 0–700 ms and the content fades in
            // over 400–1100 ms because of its start delay.
            duration = 400
        }

        // Show content
        val contentShowAnimator = ObjectAnimator.ofPropertyValuesHolder(
            layout.content,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
        ).apply {
            startDelay = 400
            duration = 500
        }

        // Play both animators together
        AnimatorSet().apply {
            play(progressBarHideAnimator).with(contentShowAnimator)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    // Alpha is forced to 0 at the start so the content stays invisible during the
                    // 400 ms delay before its fade begins.
                    layout.content.alpha = 0f
                }
                override fun onAnimationEnd(animator: Animator) {
                    // Set to GONE once it is hidden, so the progress view no longer takes space or
                    // input.
                    layout.bigDotProgress.visibility = GONE
                }
            })
            duration = 700
            start()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Closing Tab
    ///////////////////////////////////////////////////////////////////////////

    override fun showClosingTab(content: View) {
        // The overlay stays visible only until the show cross-fade ends, where
        // animateShowProgressHideContent hides it again.
        layout.overlay.visibility = VISIBLE
        layout.bigDotProgress.setProgressText(getString(R.string.closing_tab))
        animateShowProgressHideContent(content)
    }

    override fun showClosingTabError(runOnEnd: Runnable) {
        layout.bigDotProgress.animateShowError(runOnEnd)
    }

    override fun hideClosingTabAfterError(content: View, runOnEnd: Runnable) {
        animateHideProgressShowContent(layout.content, runOnEnd)
    }

    override fun showClosingTabSuccess(runOnEnd: Runnable) {
        layout.bigDotProgress.setSuccessText(getString(R.string.tab_closed))
        layout.bigDotProgress.animateShowSuccess(runOnEnd)
    }

    override fun hideClosingTabAfterSuccess() {
        layout.bigDotProgress.createHideAnimator().apply {

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    layout.overlay.visibility = GONE
                }
                override fun onAnimationEnd(animation: Animator) {
                    // Scale is put back to 1 and the view set to GONE, so the next show starts
                    // from full size.
                    layout.bigDotProgress.apply {
                        scaleX = 1f
                        scaleY = 1f
                        visibility = GONE
                    }
                }
            })

            duration = 700
            start()
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // Feed
    ///////////////////////////////////////////////////////////////////////////

    fun showLiveFeed(initialFeed: InitialFeedModel) {
        // The feed goes into the R.id.feed container, the same one the ON_STOP observer clears.
        navigateTo(
            // check feed style
            if (ReferDataModel.FEED_STYLE_TICKET_NUMBER == initialFeed.liveFeedResponse.feedStyle) {
                //show ticket version
                LiveFeedFragment.builderTicketVersion(initialFeed)
            } else {//show fullscreen
                LiveFeedFragment.builder(initialFeed)
            },
            AnimationType.ENTER_FADE_IN_EXIT_ZERO, R.id.feed)

        SolterioApplication.isTestBuild = true
    }

    /** The feed from the place code alone, posted by LocationFragment when no initial feed loads. */
    @Subscribe
    fun showLiveFeed(event: LiveFeedPlaceCodeEntity) {
        // Makes the same style choice as above, but builds the fragment from the place code alone.
        navigateTo(
            if (ReferDataModel.FEED_STYLE_TICKET_NUMBER == event.feedStyle) LiveFeedFragment.builderTicketVersion(event.placeCode)
            else LiveFeedFragment.builder(event.placeCode),
            AnimationType.ENTER_FADE_IN_EXIT_ZERO, R.id.feed)
        SolterioApplication.isTestBuild = true
    }

    ///////////////////////////////////////////////////////////////////////////
    // Global Error
    ///////////////////////////////////////////////////////////////////////////

    fun showGlobalError(onClickListener: () -> Unit) {
        layout.globalError.visibility = View.VISIBLE
        // Each call replaces the listener, so only the most recent callback runs when the user
        // taps try again.
        layout.globalError.setOnTryAgainClickListener {
            onClickListener()
        }
    }

    fun hideGlobalError() {
        // The try-again listener set earlier is kept.
        layout.globalError.visibility = View.GONE
    }

    ///////////////////////////////////////////////////////////////////////////
    // Utils
    ///////////////////////////////////////////////////////////////////////////

    private fun animateHideProgressShowContent(content: View, runOnEnd: Runnable) {

        // Hide progress bar
        val progressBarHideAnimator = layout.bigDotProgress.createHideAnimator()

        // Show content
        val contentShowAnimator = ObjectAnimator.ofPropertyValuesHolder(content,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
        )

        // Play both animators together
        val set = AnimatorSet()
        // The set's 500 ms duration applies to both children, so the progress hide and the content
        // scale from 0.8 to 1 with fade-in end together.
        set.play(progressBarHideAnimator).with(contentShowAnimator)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                layout.bigDotProgress.visibility = GONE
                // runOnEnd runs only after the progress is GONE and the content is fully shown.
                runOnEnd.run()
            }
        })
        set.duration = 500
        set.start()
    }

    private fun animateShowProgressHideContent(content: View) {

        // Show progress bar
        layout.bigDotProgress.visibility = VISIBLE
        // Alpha starts at 0 so the progress does not flash before its fade-in.
        layout.bigDotProgress.alpha = 0f
        layout.bigDotProgress.initViews()

        // Hide content
        val contentHideAnimator = ObjectAnimator.ofPropertyValuesHolder(content,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f))

        // Show progress bar
        val progressBarShowAnimator = ObjectAnimator.ofPropertyValuesHolder(layout.bigDotProgress,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -100f, 0f)
        )

        // Play both animators together
        val set = AnimatorSet()
        // The content shrinks to 0.8 and fades out while the progress fades in and drops 100 px
        // down into place, both over 500 ms.
        set.play(contentHideAnimator).with(progressBarShowAnimator)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The dots start only after the fade-in ends. The content's alpha and scale go
                // back to resting values so later animations start from a known state.
                layout.bigDotProgress.showDotsAnimation()
                layout.overlay.visibility = GONE
                content.alpha = 1f
                content.scaleX = 1f
                content.scaleY = 1f
            }
        })
        set.duration = 500
        set.start()
    }

    /**
     * Walks the fragment list from last to first and returns the most recently added
     * RMBaseFragment, or null when the list has none.
     */
    private fun getCurrentBaseFragment(): Fragment? {
        val listIterator = supportFragmentManager.fragments.listIterator(supportFragmentManager.fragments.size)
        while (listIterator.hasPrevious()) {
            val previous = listIterator.previous()
            if (previous is RMBaseFragment) {
                return previous
            }
        }
        return null
    }

    /**
     * Both getters use non-null assertions, so the activity must be started with an intent built
     * by intent() below, or they throw.
     */
    private fun getExitTo() = ExitTo.valueOf(intent!!.extras!!.getString(EXTRA_KEY_EXIT_TO)!!)

    private fun getLocationCode() = intent!!.extras!!.getString(EXTRA_KEY_LOCATION_CODE)!!

    private fun exitToHome() {
        startActivity(
            MainActivity.intent(this)
        )
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // MainActivity is started first and this activity then finishes, with the fade set on the
        // line above.
        finishAfterTransition()
    }

    companion object {
        private const val EXTRA_KEY_LOCATION_CODE = "LOCATION CODE"
        private const val EXTRA_KEY_EXIT_TO = "EXIT TO"

        /**
         * JvmStatic lets Java callers call intent() on the class directly; exitTo defaults to
         * RIGHT.
         */
        @JvmStatic
        fun intent(context: Context, locationCode: String, exitTo: ExitTo = ExitTo.RIGHT): Intent =
            Intent(context, LocationActivity::class.java).also { intent ->
                intent.putExtra(EXTRA_KEY_LOCATION_CODE, locationCode)
                intent.putExtra(EXTRA_KEY_EXIT_TO, exitTo.name)
            }
    }

    /**
     * Kept as a field so the same instance can be added and removed by reference.
     */
    private val closeFeedOnStopObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun closeFeedOnStop() {
            supportFragmentManager.findFragmentById(R.id.feed)?.let {
                // State may already be saved at ON_STOP, when the observer fires, so the removal
                // allows state loss.
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            // Removing itself makes each closeFeedOnStop call act on a single stop.
            lifecycle.removeObserver(this)
        }

    }

}
