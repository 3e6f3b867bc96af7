/*
 * Shows a welcome screen, then after 400 ms calls the inherited first-task navigation, but only if
 * the activity is still resumed. Back exits the whole task, and closing the screen plays a
 * slide-out-to-the-right animation.
 */
package co.solterio.app.welcome_to_solterio.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import co.solterio.app.core.extensions.isResumed
import co.solterio.app.core.extensions.setStatusBarColor
import co.solterio.app.init.ui.FirstTaskActivity
import co.solterio.databinding.ActivityWelcomeToSolterioBinding
import co.solterio.rooamapp.R
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class WelcomeToSolterioActivity : FirstTaskActivity() {

    private lateinit var layout: ActivityWelcomeToSolterioBinding

    companion object {
        @JvmStatic
        fun intent(context: Context) = Intent(context, WelcomeToSolterioActivity::class.java)
    }

    /**
     * ViewPump wraps the base context so that its view-inflation interceptors apply to this
     * activity's layouts.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.none, R.anim.exit_to_right)
    }

    override fun onBackPressed() {
        // finishAffinity closes this activity and the ones below it in the same task, so Back
        // leaves the app instead of returning to an earlier screen.
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = ActivityWelcomeToSolterioBinding.inflate(layoutInflater)
        setContentView(layout.root)
        setStatusBarColor(this, R.color.background)
        // The resumed check skips navigation if the user left the screen during the delay, so a
        // backgrounded activity does not start the next step.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isResumed(this)) super.navigateToFirstTask()
        }, 400)
    }
}
