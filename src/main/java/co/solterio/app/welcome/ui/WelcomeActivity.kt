/*
 * Shows a looping carousel of welcome pages with four indicator dots, plus login and signup
 * buttons that both open the phone-number screen. WelcomeAdapter supplies six pages, and the two
 * end pages repeat real ones. The page-change callback jumps off those copies without animation,
 * so swiping past either end wraps around. onDestroy removes the callback that initViews
 * registers.
 */
package co.solterio.app.welcome.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import co.solterio.analytics.FirebaseAnalytics
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.core.extensions.setStatusBarColor
import co.solterio.app.login.ui.PhoneNumberActivity
import co.solterio.app.welcome.ui.WelcomeAdapter.Step
import co.solterio.databinding.ActivityWelcomeBinding
import co.solterio.rooamapp.R
import com.google.android.material.transition.platform.MaterialFadeThrough
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class WelcomeActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun intent(context: Context) = Intent(context, WelcomeActivity::class.java)
    }

    private lateinit var layout: ActivityWelcomeBinding

    /**
     * Once a scroll comes to rest (offset of zero pixels) on an end copy, the pager swaps to the
     * real page with the same content. Resting at 0 moves to 4, and resting at 5 moves to 1. The
     * swap is not animated, so it is not seen.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (positionOffsetPixels == 0) {
                when (position) {
                    Step.LEFT.position -> layout.viewPager.setCurrentItem(Step.FOURTH.position, false)
                    Step.RIGHT.position -> layout.viewPager.setCurrentItem(Step.FIRST.position, false)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            enablePageIndicator(position)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Finishes this activity along with those below it in the task that share its affinity,
     * instead of returning to a previous screen.
     */
    override fun onBackPressed() {
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.exitTransition = MaterialFadeThrough()
        window.enterTransition = MaterialFadeThrough()
        super.onCreate(savedInstanceState)
        layout = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(layout.root)
        setStatusBarColor(R.color.background)
        initViews()
        initListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback so the pager stops calling into this activity's binding after
        // destruction.
        layout.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Lights exactly one dot for positions 1 to 4. At the copies 0 and 5 no dot matches, so all
     * four go dark until the wrap jump selects a real page.
     */
    private fun enablePageIndicator(position: Int) {
        layout.pageIndicatorOne.isEnabled = position == Step.FIRST.position
        layout.pageIndicatorTwo.isEnabled = position == Step.SECOND.position
        layout.pageIndicatorThree.isEnabled = position == Step.THIRD.position
        layout.pageIndicatorFour.isEnabled = position == Step.FOURTH.position
    }

    private fun initListeners() {
        layout.login.setSafeOnClickListener {
            navigateToLogin()
        }
        layout.signup.setSafeOnClickListener {
            navigateToSignup()
        }
    }

    private fun initViews() {
        layout.viewPager.adapter = WelcomeAdapter(this)
        layout.viewPager.registerOnPageChangeCallback(pageChangeCallback)

        // Begin on the welcome.
        layout.viewPager.setCurrentItem(Step.FIRST.position, false)
    }

    /**
     * Login and signup open the same screen with the same animation; only the tracked analytics
     * event differs.
     */
    private fun navigateToLogin() {
        startActivity(PhoneNumberActivity.intent(this))
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
        FirebaseAnalytics.getInstance().trackLogin()
    }

    private fun navigateToSignup() {
        startActivity(PhoneNumberActivity.intent(this))
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
        FirebaseAnalytics.getInstance().trackSignup()
    }
}
