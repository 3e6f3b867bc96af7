/*
 * Collects a first name, last name and email for a new account and forwards every edit and the
 * next-button tap to AccountViewModel. The view model answers through three observed streams. A
 * ViewState is applied by render to the button and the input fields. AccountEvent commands color
 * the email or navigate, and ErrorEvent shows messages. The binding is inflated in onCreate before
 * initViews and initListeners run, because both read it.
 */
package co.solterio.app.login.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import co.solterio.app.core.extensions.hideKeyboard
import co.solterio.app.core.extensions.onAfterChange
import co.solterio.app.core.extensions.showError
import co.solterio.app.core.extensions.showGlobalError
import co.solterio.app.core.ui.BottomSheetDialog
import co.solterio.app.core.ui.BottomSheetOption
import co.solterio.app.core.ui.ProgressButton
import co.solterio.app.core.ui.SolterioToolbar
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.app.webview.ui.WebViewActivity
import co.solterio.app.welcome_to_solterio.ui.WelcomeToSolterioActivity
import co.solterio.databinding.FragmentLoginCreateAccountBinding
import co.solterio.rooamapp.R
import co.solterio.utils.SpannableStringUtils
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountActivity : AppCompatActivity() {

    companion object {
        /**
         * Builds the explicit intent callers use to start this screen; it adds no extras.
         */
        fun intent(context: Context) = Intent(context, AccountActivity::class.java)
    }

    /**
     * Koin supplies the view model lazily, on first access.
     */
    private val viewModel: AccountViewModel by viewModel()

    private lateinit var layout: FragmentLoginCreateAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layout = FragmentLoginCreateAccountBinding.inflate(layoutInflater)
        setContentView(layout.root)

        initViews()
        initListeners()
    }

    /**
     * Wrapping the base context routes view inflation in this activity through ViewPump's
     * interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Back finishes this activity together with the activities below it in the task, so it leaves
     * the flow instead of returning to an earlier screen.
     */
    override fun onBackPressed() {
        finishAffinity()
    }

    private fun initViews() {
        layout.warning.text = formatWarning()
        // A transparent highlight hides the background flash when a link span is tapped.
        layout.warning.highlightColor = Color.TRANSPARENT
        // Without LinkMovementMethod the ClickableSpans in the warning would draw but never
        // receive taps.
        layout.warning.movementMethod = LinkMovementMethod.getInstance()
        layout.firstName.requestFocus()
    }

    private fun initListeners() {
        layout.toolbar.setNavigationOnClickListener { onBackPressed() }
        layout.toolbar.setActionButtonOnClickListener { showHelp() }

        // Each field sends its full current text after every change.
        layout.firstName.onAfterChange { viewModel.onFirstNameChanged(it.toString()) }
        layout.lastName.onAfterChange { viewModel.onLastNameChanged(it.toString()) }
        layout.email.onAfterChange { viewModel.onEmailChanged(it.toString()) }
        layout.button.setOnClickListener { viewModel.nextClicked() }

        // Observing with this activity as owner ties delivery to its lifecycle.
        viewModel.state.observe(this, ::render)
        // Overload resolution picks the perform that matches each stream's event type.
        viewModel.event.observe(
            this,
            UIEventObserver { perform(it) }
        )
        viewModel.errorEvent.observe(
            this,
            UIEventObserver { perform(it) }
        )
    }

    private fun perform(event: AccountEvent) {
        when (event) {
            is AccountEvent.MarkEmailAsError -> markEmailAsError()

            is AccountEvent.UnmarkEmailAsError -> unmarkEmailAsError()

            is AccountEvent.NavigateToHome -> navigateToHome()
        }
    }

    private fun perform(event: ErrorEvent) {
        when (event) {
            is ErrorEvent.ShowError -> showError(event.message)
            is ErrorEvent.ShowGlobalError -> showGlobalError()
        }
    }

    /**
     * The button and the inputs are set independently; values outside the listed cases leave the
     * views as they were.
     */
    private fun render(state: AccountViewModel.ViewState) {
        when (state.buttonState) {
            ButtonState.Enabled -> {
                // Enable the button after a short delay.
                Handler(Looper.getMainLooper()).postDelayed({
                    layout.button.setState(ProgressButton.State.ENABLED)
                }, 100)
            }
            ButtonState.Disabled -> {
                layout.button.setState(ProgressButton.State.DISABLED)
            }
            ButtonState.InProgress -> {
                layout.button.setState(ProgressButton.State.IN_PROGRESS)
            }
            ButtonState.Success -> {
                layout.button.setState(ProgressButton.State.SUCCESS)
            }

            else -> {
                // No action needed
            }
        }

        when (state.screenState) {
            ScreenState.Enabled -> {
                layout.firstName.isEnabled = true
                layout.lastName.isEnabled = true
                layout.email.isEnabled = true
                // The toolbar's help action is enabled and disabled together with the three
                // fields.
                layout.toolbar.setActionState(SolterioToolbar.ActionState.ENABLED)
            }
            ScreenState.Disabled -> {
                layout.firstName.isEnabled = false
                layout.lastName.isEnabled = false
                layout.email.isEnabled = false
                layout.toolbar.setActionState(SolterioToolbar.ActionState.DISABLED)
            }

            else -> {
                // No action needed
            }
        }
    }

    private fun markEmailAsError() {
        layout.email.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.red
            )
        )
    }

    private fun unmarkEmailAsError() {
        layout.email.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
    }

    private fun navigateToHome() {
        // The welcome screen starts before finishAffinity clears this task's stack, so back from
        // it cannot return here.
        startActivity(WelcomeToSolterioActivity.intent(this))
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
        finishAffinity()
    }

    /**
     * The sheet has one option, and tapping any item sends the help email.
     */
    private fun showHelp() {
        val items = arrayListOf(
            BottomSheetOption(getString(R.string.login_sheet_need_help))
        )

        BottomSheetDialog
            .newInstance(items)
            .addOnItemClick {
                sendEmail()
            }
            .show(supportFragmentManager, "Create Account Help")
    }

    private fun formatWarning(): CharSequence {
        // The %1$s and %2$s placeholders become ^1 and ^2 because TextUtils.expandTemplate keeps
        // the spans of its arguments. For "Read %1$s and %2$s", the template becomes "Read ^1 and
        // ^2", and the styled, clickable terms and privacy texts are inserted there.
        val warningText = resources.getString(R.string.login_create_account_warning)
            .replace("%1\$s", "^1")
            .replace("%2\$s", "^2")
        val termsAndConditions = SpannableStringUtils.createTextAppearanceText(
            this, R.style.TextAppearance_Calibre_Medium_14_White,
            this.resources.getString(R.string.login_create_account_terms_and_conditions)
        )
        val termsClickableSpan =
            SpannableStringUtils.createLinkText({ navigateToWebView("https://company.example/legal/") },
                termsAndConditions
            )
        val privacyPolicy = SpannableStringUtils.createTextAppearanceText(
            this, R.style.TextAppearance_Calibre_Medium_14_White,
            this.resources.getString(R.string.login_create_account_privacy_policy)
        )
        val policyClickableSpan = SpannableStringUtils.createLinkText(
            { navigateToWebView("https://company.example/policy/") }, privacyPolicy
        )
        return TextUtils.expandTemplate(warningText, termsClickableSpan, policyClickableSpan)
    }

    private fun navigateToWebView(url: String) {
        // The keyboard is hidden first so it does not stay up over the web view.
        hideKeyboard()
        startActivity(WebViewActivity.intent(this, url))
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun sendEmail() {
        val subject = getString(R.string.login_create_account_subject)
        val sendIntent: Intent = Intent().apply {
            // ACTION_SENDTO with a mailto URI limits the handlers to mail apps, and the subject
            // travels as a query parameter.
            action = Intent.ACTION_SENDTO
            data = Uri.parse("mailto:help@company.example?subject=$subject")
        }
        try {
            startActivity(sendIntent)
        } catch (e: ActivityNotFoundException) {
            // No email app is installed, so there is nothing to open.
        }
    }
}
