/*
 * Runs the screen where the user types a verification code for a phone number. The launch intent
 * carries the action and the number. The action is handed to the view model when it is created,
 * and the number is only used for the header text. Code edits and button taps go to the view
 * model. It answers with view states, which set the button and overlay, and with one-off events,
 * which navigate, colour the code or show alerts. The binding must be inflated before any listener
 * or render touches it.
 */
package co.solterio.app.phone_number.ui

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import co.solterio.RMBaseActivity
import co.solterio.app.core.extensions.hideKeyboard
import co.solterio.app.core.extensions.onAfterChange
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.core.ui.Error
import co.solterio.app.core.ui.NeedHelpBottomSheet
import co.solterio.app.core.ui.ProgressButton
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.app.main.ui.MainActivity
import co.solterio.databinding.ActivityVerifyCodeBinding
import co.solterio.rooamapp.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CodeActivity : RMBaseActivity() {
    private lateinit var layout: ActivityVerifyCodeBinding

    /**
     * Created lazily with the action taken from the launch intent, so the first use of the view
     * model needs the ACTION extra to be present.
     */
    private val viewModel: CodeViewModel by viewModel(
        parameters = { parametersOf(getAction()) }
    )

    companion object {
        // The extra keys here must match the ones read back in getAction and getPhoneNumber. The
        // action travels as its enum name and is restored with valueOf.
        fun intent(context: Context, action: PhoneNumberAction, phoneNumber: String): Intent =
            Intent(context, CodeActivity::class.java).apply {
                putExtra("ACTION", action.name)
                putExtra("PHONE NUMBER", phoneNumber)
            }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Set after the default back handling so the closing screen slides out to the right.
        overridePendingTransition(R.anim.enter_from_left_25, R.anim.exit_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is assigned before initViews and initListeners because both dereference the
        // lateinit binding.
        layout = ActivityVerifyCodeBinding.inflate(layoutInflater)
        setContentView(layout.root)

        initViews()
        initListeners()
    }

    private fun initViews() {
        layout.text.text = formatText(getPhoneNumber())
    }

    private fun initListeners() {
        layout.code.onAfterChange { viewModel.onCodeChanged(layout.code.getDigits()) }
        layout.toolbar.setActionButtonOnClickListener { showHelp() }
        layout.toolbar.setNavigationOnClickListener { onBackPressed() }
        layout.button.setSafeOnClickListener { viewModel.onNextClicked() }
        layout.resendCode.setSafeOnClickListener { viewModel.onResendCodeClicked() }

        // Both streams are bound to this activity's lifecycle, so renders and events arrive only
        // while it is active.
        viewModel.state.observe(this) { render(it) }
        viewModel.event.observe(this, UIEventObserver { perform(it) })
    }

    /**
     * Splits the number into 3-3-4 groups, for example "5551234567" becomes "555", "123" and
     * "4567". Input shorter than ten characters throws, and any characters after the tenth are
     * dropped.
     */
    private fun formatText(phoneNumber: String): String {
        val part0 = phoneNumber.substring(0, 3)
        val part1 = phoneNumber.substring(3, 6)
        val part2 = phoneNumber.substring(6, 10)

        return getString(R.string.verify_code_text, part0, part1, part2)
    }

    private fun getAction(): PhoneNumberAction {
        // Throws if the extra is missing or is not a PhoneNumberAction name.
        return PhoneNumberAction.valueOf(intent!!.getStringExtra("ACTION")!!)
    }

    private fun getPhoneNumber(): String {
        return intent!!.extras!!.getString("PHONE NUMBER")!!
    }

    private fun close() {
        finish()
        overridePendingTransition(R.anim.enter_from_left_25, R.anim.exit_to_right)
    }

    private fun navigateToHome() {
        // Clearing the task makes the home screen the only activity, so back cannot return to this
        // code screen.
        val bundle = ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        val intent = MainActivity
            .intent(this)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

        startActivity(intent, bundle)
    }

    private fun perform(event: CodeEvent) = when (event) {
        is CodeEvent.Close -> close()
        is CodeEvent.NavigateToHome -> navigateToHome()
        is CodeEvent.MarkCodeAsError -> markCodeAsError()
        is CodeEvent.UnmarkCodeAsError -> unmarkCodeAsError()
        is CodeEvent.ShowResendCodeSuccess -> showMessageAlert(R.string.verify_code_resend_success)
    }

    /**
     * The overlay is shown only while a request is in progress. The Error state leaves the button
     * state as it was.
     */
    private fun render(state: CodeViewModel.ViewState) = when (state) {
        is CodeViewModel.ViewState.DenyNext -> {
            layout.button.setState(ProgressButton.State.DISABLED)
            layout.overlay.isVisible = false
        }
        is CodeViewModel.ViewState.AllowNext -> {
            layout.button.setState(ProgressButton.State.ENABLED)
            layout.overlay.isVisible = false
        }
        is CodeViewModel.ViewState.InProgress -> {
            hideKeyboard()
            layout.button.setState(ProgressButton.State.IN_PROGRESS)
            layout.overlay.isVisible = true
        }
        is CodeViewModel.ViewState.Success -> {
            layout.button.setState(ProgressButton.State.SUCCESS)
            layout.overlay.isVisible = false
        }
        is CodeViewModel.ViewState.Error -> {
            // Only Error.Message shows its own text; every other error type falls back to the
            // generic API error string.
            when (val errorType = state.errorType) {
                is Error.Message -> showMessageAlert(errorType.message)
                else -> showMessageAlert(R.string.api_error)
            }

            layout.overlay.isVisible = false
        }
    }

    private fun showHelp() {
        val description = getString(R.string.log_in_help_message)
        val subject = getString(R.string.phone_number_subject)
        val bottomSheet = NeedHelpBottomSheet.newInstance(description, subject)

        bottomSheet.show(supportFragmentManager, "log_in_need_help")
    }

    /**
     * Red marks a rejected code, and unmarkCodeAsError restores white.
     */
    private fun markCodeAsError() {
        @ColorInt val color = ContextCompat.getColor(this, R.color.red)

        layout.code.setTextColor(color)
    }

    private fun unmarkCodeAsError() {
        @ColorInt val color = ContextCompat.getColor(this, R.color.white)

        layout.code.setTextColor(color)
    }
}
