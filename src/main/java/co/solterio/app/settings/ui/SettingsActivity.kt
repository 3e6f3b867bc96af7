/*
 * Shows and edits the user's profile, starting from the Settings passed as an Intent extra and
 * handed to SettingsViewModel as its parameter. Field edits and button taps are forwarded to the
 * view model. Its state LiveData drives render and its one-shot events drive perform. The activity
 * also listens on the application's Otto bus for phone number changes, registering in onCreate and
 * unregistering in onDestroy. It reloads the profile at once, or defers the reload to the next
 * onResume while the screen is not active.
 */
package co.solterio.app.settings.ui

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import co.solterio.RMBaseActivity
import co.solterio.SolterioApplication
import co.solterio.app.core.extensions.hideKeyboard
import co.solterio.app.core.extensions.onAfterChange
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.core.ui.Error
import co.solterio.app.core.ui.SolterioToolbar
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.app.core.ui.dialogs.MessageDialog
import co.solterio.app.phone_number.ui.PhoneNumberAction
import co.solterio.app.phone_number.ui.PhoneNumberActivity
import co.solterio.app.settings.domain.model.Settings
import co.solterio.app.welcome.ui.WelcomeActivity
import co.solterio.data.model.eventmodels.PhoneNumberChanged
import co.solterio.databinding.ActivitySettingsBinding
import co.solterio.rooamapp.R
import co.solterio.utils.RMUtility
import com.squareup.otto.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SettingsActivity : RMBaseActivity() {

    /**
     * Koin creates the view model lazily on first access, so the settings extra is only read then,
     * during initListeners.
     */
    private val viewModel: SettingsViewModel by viewModel { parametersOf(settings) }
    private lateinit var layout: ActivitySettingsBinding
    /**
     * Holds at most one pending action for the next onResume and is reset to a no-op after
     * running, so a deferred reload fires once.
     */
    private var doOnResume: () -> Unit = {}

    @Subscribe
    fun onPhoneNumberChanged(event: PhoneNumberChanged) {
        // Several events while inactive collapse into a single reload, because each assignment
        // replaces the previous pending action.
        if (isActive) {
            viewModel.loadProfile()
        } else {
            // Reload once the screen is back in the foreground
            doOnResume = { viewModel.loadProfile() }
        }
    }

    /**
     * Recomputed on every access and throws if the SETTINGS extra is missing, so the activity must
     * be started with that extra, as intent() does.
     */
    private val settings: Settings
        get() = intent!!.extras!!.getParcelable("SETTINGS")!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(layout.root)
        // Paired with unregister in onDestroy so the bus stops delivering events to this activity
        // once it is destroyed.
        SolterioApplication.getBus().register(this)
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs the pending action and then clears it, so it fires on only this resume.
        doOnResume()
        doOnResume = {}
    }

    override fun onDestroy() {
        SolterioApplication.getBus().unregister(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Set after super so the slide-back animation applies to the closing transition.
        overridePendingTransition(R.anim.enter_from_left_25, R.anim.exit_to_right)
    }

    private fun initListeners() {
        layout.toolbar.setNavigationOnClickListener { onBackPressed() }
        layout.toolbar.setActionButtonOnClickListener { viewModel.onSendClicked() }
        layout.logout.setSafeOnClickListener { viewModel.onLogoutClicked() }
        layout.changePhone.setSafeOnClickListener { navigateToChangePhone() }
        // Each text change is forwarded to the view model as a plain String.
        layout.firstName.onAfterChange { viewModel.onFirstNameChanged(it.toString()) }
        layout.lastName.onAfterChange { viewModel.onLastNameChanged(it.toString()) }
        layout.email.onAfterChange { viewModel.onEmailChanged(it.toString()) }
        // State updates go to render, and one-shot events pass through UIEventObserver to perform.
        viewModel.state.observe(this) { state -> render(state) }
        viewModel.event.observe(this, UIEventObserver { event -> perform(event) })
    }

    private fun perform(event: SettingsEvent) {
        when (event) {
            is SettingsEvent.ShowProgress -> showProgressDialog()
            is SettingsEvent.HideProgress -> hideProgressDialog()
            is SettingsEvent.NavigateToWelcome -> navigateToWelcome()
            is SettingsEvent.ShowLogoutConfirmation -> showLogoutConfirmation()
            is SettingsEvent.LogoutError -> {
                showMessageAlert(R.string.api_error)
            }
        }
    }

    private fun render(state: SettingsViewModel.ViewState) {
        // Init and LoadSuccess both fill the fields and hide the progress dialog. Sending shows
        // the overlay and the in-progress toolbar action, and the other send states hide the
        // overlay again.
        when (state) {
            is SettingsViewModel.ViewState.Loading -> if (canProcessDialog) showProgressDialog()
            is SettingsViewModel.ViewState.Init -> {
                render(state.settings)
                hideProgressDialog()
            }
            is SettingsViewModel.ViewState.DenySend -> {
                layout.toolbar.setActionState(SolterioToolbar.ActionState.DISABLED)
                layout.overlay.visibility = View.GONE
            }
            is SettingsViewModel.ViewState.AllowSend -> {
                layout.toolbar.setActionState(SolterioToolbar.ActionState.ENABLED)
                layout.overlay.visibility = View.GONE
            }
            is SettingsViewModel.ViewState.Sending -> {
                hideKeyboard()
                layout.toolbar.setActionState(SolterioToolbar.ActionState.IN_PROGRESS)
                layout.overlay.visibility = View.VISIBLE
            }
            is SettingsViewModel.ViewState.SendSuccess -> {
                layout.toolbar.setActionState(SolterioToolbar.ActionState.SUCCESS)
                layout.overlay.visibility = View.GONE
            }
            is SettingsViewModel.ViewState.Error -> {
                hideProgressDialog()
                // An Error.Message carries its own text, and every other error type falls back to
                // the generic api_error string.
                when (state.errorType) {
                    is Error.Message -> showMessageAlert(state.errorType.message)
                    else -> showMessageAlert(R.string.api_error)
                }
            }
            is SettingsViewModel.ViewState.LoadSuccess -> {
                render(state.settings)
                hideProgressDialog()
            }
        }
    }

    /**
     * A null name or email leaves that field's current text as it is rather than clearing it. The
     * phone is always rewritten with RMUtility's formatting.
     */
    private fun render(settings: Settings) {
        settings.firstName?.let { layout.firstName.setText(it) }
        settings.lastName?.let { layout.lastName.setText(it) }
        settings.email?.let { layout.email.setText(it) }
        layout.phone.text = formatPhoneNumber(settings.mobile)
    }

    private fun formatPhoneNumber(rawNumber: String) = RMUtility.formatPhoneNumber(rawNumber)

    private fun navigateToChangePhone() {
        // No result is read back here; the profile refreshes when a PhoneNumberChanged event
        // arrives on the bus.
        startActivity(PhoneNumberActivity.intent(this, PhoneNumberAction.CHANGE_PHONE))
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun navigateToWelcome() {
        val options = ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        startActivity(WelcomeActivity.intent(this), options)
    }

    private fun showLogoutConfirmation() {
        val message = getString(R.string.settings_logout_confirm_message)
        val positive = getString(R.string.button_title_yes)
        val negative = getString(R.string.button_title_cancel)
        val dialog = MessageDialog.build(message, positive, negative)
        dialog.show(supportFragmentManager, "")
        // Only the positive button triggers logout; the negative button adds no action here.
        dialog.onPositiveClickListener = { viewModel.onLogoutConfirmed() }
    }

    companion object {
        @JvmStatic
        fun intent(context: Context, settings: Settings): Intent {
            return Intent(context, SettingsActivity::class.java).apply {
                putExtra("SETTINGS", settings)
            }
        }
    }

}
