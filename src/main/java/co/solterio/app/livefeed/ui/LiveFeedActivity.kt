/*
 * Hosts the live feed fragment for the location code passed as an extra, and implements the
 * ClosingTab callbacks that animate a progress view over the page content while a tab closes.
 * showClosingTab cross-fades the content out as the progress view slides in; the success and error
 * methods then play their own animation on that view. hideClosingTabAfterError reverses the
 * transition to bring the content back, and closeTab opens MainActivity and finishes this
 * activity. Back presses go to the topmost fragment when it implements OnBackPressedContract, and
 * matching activity results are posted on the application bus.
 */
package co.solterio.app.livefeed.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import co.solterio.RMBaseActivity
import co.solterio.SolterioApplication
import co.solterio.app.core.extensions.initNavigationWith
import co.solterio.app.core.ui.ClosingTab
import co.solterio.app.core.ui.OnBackPressedContract
import co.solterio.app.main.ui.MainActivity
import co.solterio.data.model.eventmodels.GooglePayActivityResult
import co.solterio.databinding.ActivityLiveFeedBinding
import co.solterio.rooamapp.R

class LiveFeedActivity : RMBaseActivity(), ClosingTab {

    private lateinit var layout: ActivityLiveFeedBinding

    /**
     * Starts MainActivity with a fade transition, then finishes this activity once any shared
     * transition completes.
     */
    override fun closeTab() {
        startActivity(MainActivity.intent(this))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finishAfterTransition()
    }

    /**
     * Fades the progress view out and the content back in, then runs runOnEnd.
     */
    override fun hideClosingTabAfterError(content: View, runOnEnd: Runnable) =  animateHideProgressShowContent(content, runOnEnd)

    /**
     * Does nothing, so the progress view stays on screen after success.
     */
    override fun hideClosingTabAfterSuccess() {}

    /**
     * The overlay stays visible only while this transition runs; the end listener in
     * animateShowProgressHideContent hides it again.
     */
    override fun showClosingTab(content: View) {
        layout.overlay.visibility = View.VISIBLE
        layout.bigDotProgress.setProgressText(getString(R.string.closing_tab))
        animateShowProgressHideContent(content)
    }

    override fun showClosingTabError(runOnEnd: Runnable) = layout.bigDotProgress.animateShowError(runOnEnd)

    /**
     * The success text is set before the animation so it shows as the animation plays.
     */
    override fun showClosingTabSuccess(runOnEnd: Runnable) {
        layout.bigDotProgress.setSuccessText(getString(R.string.tab_closed))
        layout.bigDotProgress.animateShowSuccess(runOnEnd)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for this request code are forwarded, wrapped in a GooglePayActivityResult
        // that carries the result code and data to bus subscribers.
        if (requestCode == 13593) {
            SolterioApplication.getBus().post(GooglePayActivityResult(resultCode, data))
        }
    }

    override fun onBackPressed() {
        // last() is the most recently added fragment and throws if none is attached.
        val fragment = supportFragmentManager.fragments.last()
        if (fragment is OnBackPressedContract) {
            fragment.onBackPressed()
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = ActivityLiveFeedBinding.inflate(layoutInflater)
        setContentView(layout.root)
        navigateToLiveFeed(getLocationCode())
    }

    /**
     * Both animators run together for 500 ms: content grows from 0.8 to full scale and fades in
     * while the progress view hides.
     */
    private fun animateHideProgressShowContent(content: View, runOnEnd: Runnable) {

        val hideProgressAnimator = layout.bigDotProgress.createHideAnimator()
        val showContentAnimator = ObjectAnimator.ofPropertyValuesHolder(content,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1.0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, .0f, 1.0f))

        val animatorSet = AnimatorSet()
        with(animatorSet) {
            play(hideProgressAnimator).with(showContentAnimator)
            addListener(object : AnimatorListenerAdapter() {

                // The progress view is removed from layout only after the animation, then the
                // caller's runOnEnd continues.
                override fun onAnimationEnd(animation: Animator) {
                    layout.bigDotProgress.visibility = View.GONE
                    runOnEnd.run()
                }
            })
            duration = 500
            start()
        }
    }

    /**
     * The progress view is made visible at alpha 0 and reset by initViews before animating, so it
     * fades in cleanly instead of appearing at once.
     */
    private fun animateShowProgressHideContent(content: View) {

        layout.bigDotProgress.visibility = View.VISIBLE
        layout.bigDotProgress.alpha = 0f
        layout.bigDotProgress.initViews()

        val hideContentAnimator = ObjectAnimator.ofPropertyValuesHolder(content,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f))

        // Slides the progress view down 100 pixels into place while fading it in.
        val showProgressAnimator = ObjectAnimator.ofPropertyValuesHolder(layout.bigDotProgress,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -100f, 0f))

        AnimatorSet().apply {
            play(hideContentAnimator).with(showProgressAnimator)
            addListener(object : AnimatorListenerAdapter(){
                // Once the transition ends, the dots animation starts and the content's alpha and
                // scale are reset to 1.
                override fun onAnimationEnd(animation: Animator) {
                    layout.bigDotProgress.showDotsAnimation()
                    layout.overlay.visibility = View.GONE
                    content.alpha = 1f
                    content.scaleX =  1f
                    content.scaleY =  1f
                }
            })
            duration = 500
            start()
        }

    }

    /**
     * The activity must be started with the extra that intent() sets; a missing extra or value
     * throws.
     */
    private fun getLocationCode() = intent!!.extras!!.getString("LOCATION CODE")!!

    private fun navigateToLiveFeed(locationCode: String) {
        initNavigationWith(LiveFeedFragment.builder(locationCode))
        SolterioApplication.isTestBuild = true
    }

    companion object {
        /**
         * JvmStatic lets Java callers use LiveFeedActivity.intent directly, and the extra key must
         * match the one read by getLocationCode.
         */
        @JvmStatic
        fun intent(context: Context, locationCode: String) = Intent(context, LiveFeedActivity::class.java).putExtra("LOCATION CODE", locationCode)
    }
    
}
