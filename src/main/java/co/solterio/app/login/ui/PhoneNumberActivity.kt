/*
 * Collects a phone number for login. Each edit sends the field's digits to the view model, and
 * each next click goes there too. The activity then draws the state the view model publishes and
 * acts on its one-shot events. State sets the button's progress look and whether an overlay covers
 * the screen. Events recolour the number, show errors or open CodeActivity. The toolbar action
 * opens a help sheet whose option starts an email compose screen. The binding is inflated in
 * onCreate before listeners attach, because the handlers read layout.
 */
package co.solterio.app.login.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import co.solterio.app.core.extensions.onAfterChange
import co.solterio.app.core.extensions.showError
import co.solterio.app.core.extensions.showGlobalError
import co.solterio.app.core.ui.BottomSheetDialog
import co.solterio.app.core.ui.BottomSheetOption
import co.solterio.app.core.ui.ProgressButton
import co.solterio.app.core.ui.SolterioToolbar
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.databinding.ActivityLoginPhoneNumberBinding
import co.solterio.rooamapp.R
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import org.koin.androidx.viewmodel.ext.android.viewModel

class PhoneNumberActivity : AppCompatActivity() {

    private val viewModel: PhoneNumberViewModel by viewModel()

    private lateinit var layout: ActivityLoginPhoneNumberBinding

    companion object {

        @JvmStatic
        fun intent(context: Context): Intent {
            return Intent(
                context,
                PhoneNumberActivity::class.java
            )
        }
    }

    /**
     * Wrapping the base context with ViewPump lets its interceptors act on views this activity
     * inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reverses the slide used in navigateToCode, so going back moves the other way.
        overridePendingTransition(R.anim.enter_from_left_25, R.anim.exit_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = ActivityLoginPhoneNumberBinding.inflate(layoutInflater)
        setContentView(layout.root)
        initViews()
        initListeners()
    }

    private fun initViews() {
        layout.phone.requestFocus()
    }

    private fun initListeners() {
        layout.toolbar.setNavigationOnClickListener { onBackPressed() }
        // Each text change re-sends the field's digits to the view model.
        layout.phone.onAfterChange { viewModel.onPhoneChanged(layout.phone.digits) }
        layout.toolbar.setActionButtonOnClickListener { showHelp() }
        layout.button.setOnClickListener { viewModel.nextClicked() }
        // Tying the observer to this activity's lifecycle stops delivery once it is destroyed.
        viewModel.state.observe(this, ::render)
        // Screen events and error events go to the two perform overloads, chosen by argument type.
        viewModel.event.observe(this, UIEventObserver<PhoneNumberEvent> { perform(it) })
        viewModel.errorEvent.observe(this, UIEventObserver<ErrorEvent> { perform(it) })
    }

    private fun render(state: PhoneNumberViewModel.ViewState) {
        when (state.buttonState) {
            ButtonState.Disabled -> layout.button.setState(ProgressButton.State.DISABLED)
            // Only Enabled is deferred, by 100 ms on the main looper. The posted runnable is never
            // cancelled, so it still runs after any state rendered in the meantime.
            ButtonState.Enabled -> Handler(Looper.getMainLooper()).postDelayed({ layout.button.setState(ProgressButton.State.ENABLED) }, 100L)
            ButtonState.Success -> layout.button.setState(ProgressButton.State.SUCCESS)
            ButtonState.InProgress -> layout.button.setState(ProgressButton.State.IN_PROGRESS)
        }

        when (state.screenState) {
            ScreenState.Disabled -> {
                // Disabled clears focus and shows the overlay. Enabled hides the overlay but does
                // not restore focus.
                layout.phone.clearFocus()
                layout.overlay.visibility = View.VISIBLE
                layout.toolbar.setActionState(SolterioToolbar.ActionState.DISABLED)
            }

            ScreenState.Enabled -> {
                layout.overlay.visibility = View.GONE
                layout.toolbar.setActionState(SolterioToolbar.ActionState.ENABLED)
            }
        }
    }

    private fun perform(event: PhoneNumberEvent) {
        when (event) {
            is PhoneNumberEvent.MarkPhoneNumberAsError -> markPhoneNumberAsError()
            is PhoneNumberEvent.UnmarkPhoneNumberAsError -> unmarkPhoneNumberAsError()
            is PhoneNumberEvent.NavigateToCode -> navigateToCode(event.phoneNumber)
        }
    }

    private fun perform(event: ErrorEvent) {
        when (event) {
            is ErrorEvent.ShowError -> showError(event.message)
            is ErrorEvent.ShowGlobalError -> showGlobalError()
        }
    }

    private fun markPhoneNumberAsError() {
        // An invalid number is shown only by text colour: red when marked, white when cleared.
        layout.phone.setTextColor(ContextCompat.getColor(this, R.color.red))
    }

    private fun unmarkPhoneNumberAsError() {
        layout.phone.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    private fun navigateToCode(phoneNumber: String) {
        // The number comes from the event, not from the field's current text.
        startActivity(CodeActivity.intent(this@PhoneNumberActivity, phoneNumber))
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun showHelp() {
        // The single option's handler ignores which item was tapped and always starts the email.
        BottomSheetDialog
            .newInstance(arrayListOf(BottomSheetOption(getString(R.string.login_sheet_need_help))))
            .addOnItemClick { sendEmail() }
            .show(supportFragmentManager, "Phone Number Help")
    }

    private fun sendEmail() {
        val subject = getString(R.string.login_phone_number_subject)
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // ACTION_SENDTO with a mailto URI is answered only by email apps, and the subject
            // comes from a string resource.
            data = Uri.parse("mailto:help@support.example?subject=$subject")
        }
        // startActivity throws ActivityNotFoundException when nothing handles the intent. Catching
        // it makes the help option do nothing instead of crashing.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No email app is installed, so there is nothing to open.
        }
    }
}
