/*
 * Shows one help issue passed in the ISSUE extra and, for issues with a submit form, lets the user
 * type details and send a ticket. Text edits and toolbar taps go to IssueViewModel, which is built
 * with the issue id. Its state LiveData comes back through render, which sets the toolbar action
 * state, hides the keyboard or shows an alert. Callers build the Intent with the companion intent
 * function so the extra is present.
 */
package co.solterio.app.help.ui.issue.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.doOnLayout
import co.solterio.RMBaseActivity
import co.solterio.app.core.extensions.hideKeyboard
import co.solterio.app.core.extensions.onAfterChange
import co.solterio.app.core.extensions.scrollToBottom
import co.solterio.app.core.ui.KeyboardEventListener
import co.solterio.app.core.ui.SolterioToolbar
import co.solterio.app.help.domain.model.Issue
import co.solterio.databinding.ActivityIssueBinding
import co.solterio.rooamapp.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class IssueActivity : RMBaseActivity() {

    /**
     * The view model is created lazily on first access, which is when the intent extra is read.
     * The issue id reaches it as a Koin parameter.
     */
    private val viewModel: IssueViewModel by viewModel { parametersOf(getIssue().id) }
    private lateinit var layout: ActivityIssueBinding

    /**
     * Throws if the extra is missing or null; the companion intent function stores the Issue under
     * this same key.
     */
    private fun getIssue(): Issue = intent.getParcelableExtra<Issue>("ISSUE")!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = ActivityIssueBinding.inflate(layoutInflater)
        setContentView(layout.root)
        initViews()
        initListeners()
    }

    private fun initViews() {
        with(layout) {
            name.text = getIssue().name
            description.text = getIssue().description
            // Only issues with a submit form make the details field visible and label the toolbar
            // action as send.
            if (getIssue().withSubmitForm) {
                details.visibility = View.VISIBLE
                layout.toolbar.setActionButtonText(R.string.help_send)
                layout.toolbar.setActionButtonOnClickListener {
                    Toast.makeText(it.context, "sending", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun initListeners() {
        layout.toolbar.setNavigationOnClickListener { onBackPressed() }
        layout.toolbar.setActionButtonOnClickListener { viewModel.onSendClicked() }
        // Each edit passes the whole current text to the view model, not just the change.
        layout.details.onAfterChange {
            viewModel.onDetailsChanged(layout.details.text.toString())
        }
        // The keyboard listener is attached only after the first layout pass. Whenever the
        // keyboard shows, the scroll view moves to its bottom.
        layout.root.doOnLayout {
            KeyboardEventListener(this) { showing ->
                if (showing) layout.scroll.scrollToBottom()
            }
        }
        viewModel.state.observe(this) {
            render(it)
        }
    }

    private fun render(state: IssueViewModel.ViewState) {
        when (state) {
            is IssueViewModel.ViewState.AllowSend -> layout.toolbar.setActionState(SolterioToolbar.ActionState.ENABLED)
            is IssueViewModel.ViewState.DenySend -> layout.toolbar.setActionState(SolterioToolbar.ActionState.DISABLED)
            is IssueViewModel.ViewState.InProgress -> {
                // The keyboard is hidden as soon as sending starts.
                this.hideKeyboard()
                layout.toolbar.setActionState(SolterioToolbar.ActionState.IN_PROGRESS)
            }
            is IssueViewModel.ViewState.Success -> {
                layout.toolbar.setActionState(SolterioToolbar.ActionState.SUCCESS)
                showMessageAlert(R.string.help_ticket_submitted_successfully)
            }
            is IssueViewModel.ViewState.Error -> showMessageAlert(R.string.api_error)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super, so this closing animation replaces the default back transition.
        overridePendingTransition(R.anim.enter_from_left_25, R.anim.exit_to_right)
    }

    companion object {
        fun intent(context: Context, issue: Issue) =
            Intent(context, IssueActivity::class.java).apply {
                putExtra("ISSUE", issue)
            }
    }
}
