/*
 * Base activity that sends the user to the screen the first task calls for. Subclasses call
 * navigateToFirstTask, which asks FirstTaskViewModel for the next task. The view model then posts
 * a FirstTaskEvent, the observer registered in onCreate hands it to perform, and perform picks one
 * navigate method. Live feed, location, main and overdue clear the existing task so the new screen
 * becomes its root, while account, login and phone verification are pushed on top of this
 * activity.
 */
package co.solterio.app.init.ui

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.app.livefeed.ui.LiveFeedActivity
import co.solterio.app.location.ui.LocationActivity
import co.solterio.app.login.ui.AccountActivity
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.overdue.domain.model.Overdue
import co.solterio.app.overdue.ui.OverdueActivity
import co.solterio.app.phone_number.ui.PhoneNumberAction
import co.solterio.app.phone_number.ui.PhoneNumberActivity
import co.solterio.app.welcome.ui.WelcomeActivity
import co.solterio.rooamapp.R
import com.google.android.material.transition.platform.MaterialFadeThrough
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class FirstTaskActivity : AppCompatActivity() {

    /**
     * Resolved through Koin as an Android ViewModel, so the same instance survives configuration
     * changes of this activity.
     */
    private val viewModel: FirstTaskViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window already has it when the scene-transition
        // launches below run their exit animation.
        window.exitTransition = MaterialFadeThrough()
        super.onCreate(savedInstanceState)

        // The activity is the lifecycle owner, so LiveData delivers events only while it is at
        // least started and drops the observer when it is destroyed.
        viewModel.event.observe(this, UIEventObserver { event ->
            perform(event)
        })
    }

    // ---------------------------------------------------------------------------------------------
    // PERFORMING
    // ---------------------------------------------------------------------------------------------

    private fun perform(event: FirstTaskEvent) {
        // Each event subtype maps to exactly one navigate method, which uses any payload the event
        // carries.
        when (event) {
            is FirstTaskEvent.NavigateToAccount -> navigateToAccount()
            is FirstTaskEvent.NavigateToLiveFeed -> navigateToLiveFeed(event.locationCode)
            is FirstTaskEvent.NavigateToLocation -> navigateToLocation(event.locationCode)
            is FirstTaskEvent.NavigateToLogin -> navigateToLogin()
            is FirstTaskEvent.NavigateToMain -> navigateToMain()
            is FirstTaskEvent.NavigateToOverdue -> navigateToOverdue(event.overdue)
            is FirstTaskEvent.NavigateToVerifyPhone -> navigateToVerifyPhone(event.phoneNumber)
        }
    }

    // ---------------------------------------------------------------------------------------------
    // NAVIGATION
    // ---------------------------------------------------------------------------------------------

    fun navigateToFirstTask() {
        // Navigation is not immediate; the screen changes only when the resulting event reaches
        // the observer.
        viewModel.nextTask()
    }

    private fun navigateToAccount() {
        startActivity(AccountActivity.intent(this))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun navigateToLiveFeed(locationCode: String) {
        // CLEAR_TASK with NEW_TASK removes every activity in the current task, this one included,
        // so back does not return here.
        startActivity(LiveFeedActivity.intent(this, locationCode).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        })
        // Passing 0 for both disables the enter and exit animations of this switch.
        overridePendingTransition(0, 0);
    }

    private fun navigateToLocation(locationCode: String) {
        startActivity(LocationActivity.intent(this, locationCode, LocationActivity.ExitTo.HOME).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        })
        overridePendingTransition(0, 0);
    }

    private fun navigateToLogin() {
        // Scene-transition options let the MaterialFadeThrough exit transition set in onCreate
        // play during the launch.
        val options = ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        // No flags are added, so this activity stays beneath the welcome screen.
        startActivity(WelcomeActivity.intent(this), options)
    }

    private fun navigateToMain() {
        val options = ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        startActivity(MainActivity.intent(this).apply {
            // Adding the two flags separately has the same effect as the single or-ed call used
            // for live feed and location.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }, options)
    }

    private fun navigateToOverdue(overdue: Overdue) {
        val options = ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        startActivity(OverdueActivity.intent(this, overdue).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }, options)
    }

    private fun navigateToVerifyPhone(phoneNumber: String?) {
        val options = ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        // The phone number may be null and is passed on as given, always with the SIGN_UP action.
        startActivity(PhoneNumberActivity.intent(this, PhoneNumberAction.SIGN_UP, phoneNumber),
            options)
    }
}
