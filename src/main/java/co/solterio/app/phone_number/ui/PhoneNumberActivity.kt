/*
 * Collects a phone number and hands every user action to PhoneNumberViewModel. The view model
 * answers on two LiveData streams: a state that sets the button and overlay, and one-shot events
 * that open dialogs, recolour the field or navigate. The view model is built lazily from the
 * intent's number and action extras, so launches should go through intent(). Back presses from the
 * hardware key and the toolbar both go to the view model first, and the screen closes only when it
 * emits NavigateBack. From onCreate to onDestroy the activity also listens on the application bus
 * and finishes when a PhoneNumberChanged arrives.
 */
package co.solterio.app.phone_number.ui

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import co.solterio.RMBaseActivity
import co.solterio.SolterioApplication
import co.solterio.app.core.extensions.hideKeyboard
import co.solterio.app.core.extensions.onAfterChange
import co.solterio.app.core.ui.NeedHelpBottomSheet
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.app.core.ui.ProgressButton
import co.solterio.app.core.ui.dialogs.MessageDialog
import co.solterio.app.welcome.ui.WelcomeActivity
import co.solterio.data.model.eventmodels.PhoneNumberChanged
import co.solterio.databinding.ActivityPhoneNumberBinding
import co.solterio.rooamapp.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.otto.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PhoneNumberActivity : RMBaseActivity() {

    private lateinit var layout: ActivityPhoneNumberBinding
    /**
     * Koin passes the number and action as parameters. Because the delegate is lazy, it is first
     * resolved in initListeners, after the intent is readable.
     */
    private val viewModel: PhoneNumberViewModel by viewModel { parametersOf(getPhoneNumber(), getAction()) }

    private fun getAction(): PhoneNumberAction {
        // Throws if the ACTION extra is missing or matches no PhoneNumberAction constant. intent()
        // writes it as action.name, which valueOf reverses.
        return PhoneNumberAction.valueOf(intent!!.getStringExtra("ACTION")!!)
    }

    private fun getPhoneNumber(): String {
        // A missing extra becomes an empty string, for example when intent() was called with its
        // default null number.
        return intent!!.getStringExtra("PHONE NUMBER") ?: ""
    }

    companion object {
        @JvmStatic
        fun intent(context: Context, action: PhoneNumberAction, phoneNumber: String? = null): Intent {
            // Leaves a Crashlytics log entry with the action, so crash reports show how this
            // screen was opened.
            FirebaseCrashlytics.getInstance().log("Start phone number activity with action $action")
            val intent = Intent(context, PhoneNumberActivity::class.java)
            intent.putExtra("ACTION", action.name)
            intent.putExtra("PHONE NUMBER", phoneNumber)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = ActivityPhoneNumberBinding.inflate(layoutInflater)
        setContentView(layout.root)
        initViews()
        initListeners()
        // This is paired with unregister in onDestroy, so a PhoneNumberChanged event finishes the
        // screen even while it is in the background.
        SolterioApplication.getBus().register(this);
    }

    private fun initListeners() {
        layout.toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
        // On every edit the view model receives the field's digits property rather than its full
        // text.
        layout.phone.onAfterChange { viewModel.onPhoneChanged(layout.phone.digits) }
        layout.toolbar.setActionButtonOnClickListener { showHelp() }
        layout.button.setOnClickListener { viewModel.onNextClicked() }
        // The state drives lasting UI and the event stream drives one-off actions; both observers
        // follow this activity's lifecycle.
        viewModel.state.observe(this) { state -> render(state) }
        viewModel.event.observe(this, UIEventObserver { event -> perform(event) })
    }

    private fun initViews() {
        // This runs before initListeners, so prefilling the field does not fire onAfterChange.
        // onResume then asks the view model to set the button.
        layout.phone.setText(getPhoneNumber())
    }

    private fun markPhoneNumberAsError() {
        // An error is shown only by red text; unmarkPhoneNumberAsError restores white.
        layout.phone.setTextColor(ContextCompat.getColor(this, co.solterio.rooamapp.R.color.red))
    }

    private fun navigateToCode(phoneNumber: String) {
        // The same action is passed on to the code screen along with the number the view model
        // approved.
        startActivity(CodeActivity.intent(this, getAction(), phoneNumber))
        overridePendingTransition(co.solterio.rooamapp.R.anim.enter_from_right, co.solterio.rooamapp.R.anim.exit_to_left_25)
    }

    private fun navigateToWelcome() {
        val options = ActivityOptions.makeSceneTransitionAnimation(this)
        startActivity(WelcomeActivity.intent(this), options.toBundle())
    }

    private fun perform(event: PhoneNumberEvent) {
        when (event) {
            is PhoneNumberEvent.LogoutError -> showMessageAlert(R.string.api_error)
            is PhoneNumberEvent.ShowProgress -> showProgressDialog()
            is PhoneNumberEvent.HideProgress -> hideProgressDialog()
            is PhoneNumberEvent.NavigateBack -> navigateBack()
            is PhoneNumberEvent.ShowLogoutDialog -> showLogoutDialog()
            is PhoneNumberEvent.NavigateToWelcome -> navigateToWelcome()
            is PhoneNumberEvent.NavigateToVerifyCode -> navigateToCode(event.phoneNumber)
            is PhoneNumberEvent.MarkPhoneNumberAsError -> markPhoneNumberAsError()
            is PhoneNumberEvent.UnmarkPhoneNumberAsError -> unmarkPhoneNumberAsError()
        }
    }

    private fun render(state: PhoneNumberViewModel.ViewState) {
        when (state) {
            is PhoneNumberViewModel.ViewState.DenyNext -> {
                layout.button.setState(ProgressButton.State.DISABLED)
                layout.overlay.visibility = View.GONE
            }
            is PhoneNumberViewModel.ViewState.AllowNext -> {
                layout.button.setState(ProgressButton.State.ENABLED)
                layout.overlay.visibility = View.GONE
            }
            is PhoneNumberViewModel.ViewState.InProgress -> {
                this.hideKeyboard()
                layout.button.setState(ProgressButton.State.IN_PROGRESS)
                // The overlay is visible only in the InProgress state; every other state except
                // Error hides it.
                layout.overlay.visibility = View.VISIBLE
            }
            is PhoneNumberViewModel.ViewState.Success -> {
                layout.button.setState(ProgressButton.State.SUCCESS)
                layout.overlay.visibility = View.GONE
            }
            is PhoneNumberViewModel.ViewState.Error -> {
                // Message errors show their own text and any other error type shows the generic
                // api_error. The button and overlay stay as they were.
                when (val errorType = state.errorType) {
                    is co.solterio.app.core.ui.Error.Message -> showMessageAlert(errorType.message)
                    else -> showMessageAlert(R.string.api_error)
                }
            }
        }
    }

    private fun showHelp() {
        val helpMessage = getString(R.string.log_in_help_message)
        val emailSubject = getString(R.string.phone_number_subject)
        val bottomSheetFragment =
            NeedHelpBottomSheet.newInstance(helpMessage, emailSubject)
        bottomSheetFragment.show(supportFragmentManager, "log_in_need_help")
    }

    private fun showLogoutDialog() {
        val message = getString(R.string.log_out_confirmation)
        val positive = getString(R.string.cta_log_out)
        val negative = getString(R.string.button_title_cancel)
        val dialog = MessageDialog.build(message, positive, negative)
        dialog.show(supportFragmentManager, "")
        // The listener is set after show(), and only the positive choice reaches the view model.
        dialog.onPositiveClickListener = { viewModel.onLogoutConfirmed() }
    }

    private fun unmarkPhoneNumberAsError() {
        layout.phone.setTextColor(ContextCompat.getColor(this, co.solterio.rooamapp.R.color.white))
    }

    override fun onBackPressed() {
        // super is not called here, so the screen stays open until the view model emits
        // NavigateBack.
        viewModel.onBackPressed()
    }

    private fun navigateBack() {
        // This runs the default back behaviour that onBackPressed above skips, then plays the
        // reverse slide animation.
        super.onBackPressed()
        overridePendingTransition(co.solterio.rooamapp.R.anim.enter_from_left_25, co.solterio.rooamapp.R.anim.exit_to_right)
    }

    override fun onDestroy() {
        super.onDestroy()
        SolterioApplication.getBus().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Recomputes whether Next is allowed each time the screen returns, for example when coming
        // back from the code screen.
        viewModel.allowOrDenyNext()
    }

    /**
     * Otto calls this for each PhoneNumberChanged posted on the application bus while the activity
     * is registered.
     */
    @Subscribe
    fun onPhoneNumberChanged(event: PhoneNumberChanged) {
        finish()
    }
}
