/*
 * Shows a code-entry screen for the phone number passed in the launching Intent. Typed digits,
 * button clicks and help-sheet choices go to a CodeViewModel built with that number. The view
 * model's state LiveData drives render, which sets the progress button, the overlay and the
 * toolbar action. Its two event streams reach the overloaded perform methods, which navigate,
 * recolour the code field or show messages and errors. onCreate must bind the layout before
 * initViews and initListeners touch it.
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
import co.solterio.app.core.extensions.showMessage
import co.solterio.app.core.ui.BottomSheetDialog
import co.solterio.app.core.ui.BottomSheetOption
import co.solterio.app.core.ui.ProgressButton
import co.solterio.app.core.ui.SolterioToolbar
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.app.welcome_to_solterio.ui.WelcomeToSolterioActivity
import co.solterio.databinding.FragmentLoginVerifyCodeBinding
import co.solterio.rooamapp.R
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class CodeActivity : AppCompatActivity() {

    companion object {

        /**
         * Extra key written by intent() and read back by getPhoneNumber; both must use the same
         * key.
         */
        private const val PHONE_NUMBER = "PHONE NUMBER"

        fun intent(context: Context, phoneNumber: String): Intent =
                Intent(context, CodeActivity::class.java).apply {
                    putExtra(PHONE_NUMBER, phoneNumber)
                }

    }

    private lateinit var layout: FragmentLoginVerifyCodeBinding

    /**
     * Created lazily on first access, so Koin receives the phone number as a definition parameter
     * only once intent is available.
     */
    private val viewModel: CodeViewModel by viewModel {
        parametersOf(getPhoneNumber())
    }

    /**
     * Splits the string into groups of 3, 3 and 4 characters; e.g. "5551234567" gives "555",
     * "123", "4567", and any characters past the tenth are ignored. A string shorter than 10
     * characters throws StringIndexOutOfBoundsException.
     */
    private fun formatText(s: String): String {

        val n1 = s.substring(0, 3)
        val n2 = s.substring(3, 6)
        val n3 = s.substring(6, 10)
        return getString(R.string.login_verify_code_text, n1, n2, n3)
    }

    /**
     * Throws NullPointerException if the Activity was started without the extra, so launch it
     * through intent().
     */
    private fun getPhoneNumber(): String = intent.getStringExtra(PHONE_NUMBER)!!

    private fun initListeners() {
        layout.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Every edit sends the current digits, so the view model sees each partial code, not just
        // the finished one.
        layout.code.onAfterChange {
            viewModel.onCodeChanged(layout.code.getDigits())
        }
        layout.toolbar.setActionButtonOnClickListener {
            showHelp()
        }
        layout.button.setOnClickListener {
            viewModel.nextClicked()
        }
        // Observers are bound to this Activity's lifecycle; the two event streams go to different
        // perform overloads chosen by event type.
        viewModel.state.observe(this) { render(it) }
        viewModel.event.observe(this, UIEventObserver { perform(it) })
        viewModel.errorEvent.observe(this, UIEventObserver { perform(it) })
    }

    private fun initViews() {
        layout.text.text = formatText(getPhoneNumber())
        layout.code.requestFocus()
    }

    private fun markCodeAsError() {
        layout.code.setTextColor(ContextCompat.getColor(this, R.color.red))
    }

    private fun navigateToAccount() {
        startActivity(AccountActivity.intent(this))
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun navigateToHome() {
        startActivity(WelcomeToSolterioActivity.intent(this))
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun perform(event: ErrorEvent) {
        when (event) {
            is ErrorEvent.ShowError -> showError(event.message)
            is ErrorEvent.ShowGlobalError -> showGlobalError()
        }
    }

    /**
     * Both dimensions are applied on every state, so each emission must carry the full button and
     * screen state.
     */
    private fun render(state: CodeViewModel.ViewState) {
        when (state.buttonState) {
            ButtonState.Enabled -> {
                // Only re-enabling is delayed by 100 ms on the main thread; the other button
                // states apply at once.
                Handler(Looper.getMainLooper()).postDelayed({
                    layout.button.setState(ProgressButton.State.ENABLED)
                }, 100)
            }
            ButtonState.Disabled -> layout.button.setState(ProgressButton.State.DISABLED)
            ButtonState.InProgress -> layout.button.setState(ProgressButton.State.IN_PROGRESS)
            ButtonState.Success -> layout.button.setState(ProgressButton.State.SUCCESS)
        }
        when (state.screenState) {
            ScreenState.Enabled -> {
                layout.overlay.visibility = View.GONE
                layout.toolbar.setActionState(SolterioToolbar.ActionState.ENABLED)
            }
            // The visible overlay covers the content, focus leaves the code field, and the help
            // action is turned off while the screen is disabled.
            ScreenState.Disabled -> {
                layout.overlay.visibility = View.VISIBLE
                layout.code.clearFocus()
                layout.toolbar.setActionState(SolterioToolbar.ActionState.DISABLED)
            }
        }
    }

    internal fun resendCode() {
        viewModel.resendCodeClicked()
    }

    /**
     * Opens a mail composer with a subject taken from resources; if no app handles the intent, a
     * global error is shown instead.
     */
    internal fun sendEmail() {
        val subject = getString(R.string.login_verify_code_subject)
        Intent(Intent.ACTION_SENDTO).run {
            data = Uri.parse("mailto:help@support.example?subject=$subject")
            try {
                startActivity(this)
            } catch (e: ActivityNotFoundException) {
                showGlobalError()
            }
        }
    }

    private fun showHelp() {
        val resendCodeOption = BottomSheetOption(getString(R.string.login_sheet_resend_code))
        val needHelpOption = BottomSheetOption(getString(R.string.login_sheet_need_help))
        val options = arrayListOf(resendCodeOption, needHelpOption)
        BottomSheetDialog.newInstance(options)
                .addOnItemClick {
                    // Matches by equality against the two option objects built in this call.
                    when (it) {
                        resendCodeOption -> resendCode()
                        needHelpOption -> sendEmail()
                    }
                }
                .show(supportFragmentManager, "Verify Code Help")
    }

    private fun showResendCodeSuccess() {
        showMessage(R.string.verify_code_resend_success)
    }

    private fun unmarkCodeAsError() {
        layout.code.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    override fun attachBaseContext(newBase: Context) {
        // Routes view inflation through ViewPump so its interceptors apply to this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onBackPressed() {
        // The transition is overridden after super, so the reverse slide plays for both system
        // back and the toolbar arrow.
        super.onBackPressed()
        overridePendingTransition(R.anim.enter_from_left_25, R.anim.exit_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit binding must be set here, before initViews and initListeners, or they throw
        // UninitializedPropertyAccessException.
        layout = FragmentLoginVerifyCodeBinding.inflate(layoutInflater)
        setContentView(layout.root)
        initViews()
        initListeners()
    }

    private fun perform(event: CodeEvent) {
        when (event) {
            is CodeEvent.NavigateToHome -> navigateToHome()
            is CodeEvent.MarkCodeAsError -> markCodeAsError()
            is CodeEvent.UnmarkCodeAsError -> unmarkCodeAsError()
            is CodeEvent.NavigateToAccount -> navigateToAccount()
            is CodeEvent.ShowResendCodeSuccess -> showResendCodeSuccess()
        }
    }

}
