/*
 * The help hub screen. HelpViewModel loads the user's last tab and reports Loading, Success or
 * Error through state, which render turns into the progress view, the last tab row, the no-tabs
 * message or the retry view. Topic buttons open IssuesActivity directly. Tapping the last tab goes
 * through the view model, which sends back a NavigateToHistoryTabIssues event for perform to
 * handle. Every forward navigation uses the same slide-in transition, and back plays its mirror.
 */
package co.solterio.app.help.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import co.solterio.RMBaseActivity
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.core.ui.Error
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.app.help.domain.model.Issue
import co.solterio.app.help.ui.issue.list.IssuesActivity
import co.solterio.app.history.domain.model.HistoryTab
import co.solterio.app.history.ui.help.HelpHistoryListActivity
import co.solterio.app.history.ui.detail.toIssueSummary
import co.solterio.databinding.ActivityHelpBinding
import co.solterio.rooamapp.R
import coil.load
import coil.transform.RoundedCornersTransformation
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Help: the topics, the last tab with its issues, and the previous tabs.
 */
class HelpActivity : RMBaseActivity() {

    /**
     * JvmStatic lets Java callers write HelpActivity.intent(context) without going through
     * Companion.
     */
    companion object {
        @JvmStatic
        fun intent(context: Context): Intent = Intent(context, HelpActivity::class.java)
    }

    lateinit var layout: ActivityHelpBinding
    private val viewModel: HelpViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layout = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(layout.root)
        setFullscreen()
        setStatusBarColor(R.color.background_90)
        initListeners()
    }

    /**
     * The transition is overridden after super, which finishes the activity, so the close uses the
     * reversed slide.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.enter_from_left_25, R.anim.exit_to_right)
    }

    private fun initListeners() {
        // The toolbar arrow goes through onBackPressed, so it gets the same reverse transition as
        // the system back.
        layout.toolbar.setNavigationOnClickListener { onBackPressed() }
        layout.account.setSafeOnClickListener { navigateToIssues(R.string.help_topic_account, Issue.Type.ACCOUNT) }
        layout.payments.setSafeOnClickListener { navigateToIssues(R.string.help_topic_payments, Issue.Type.PAYMENTS) }
        layout.howToUse.setSafeOnClickListener { navigateToIssues(R.string.help_topic_how_to_use, Issue.Type.HOW_TO_USE) }
        // This only tells the view model; the navigation arrives later as a HelpEvent through
        // perform.
        layout.issueWithLastTab.setSafeOnClickListener { viewModel.onIssueWithLastTabClicked() }
        layout.previousTabs.setSafeOnClickListener { navigateToPreviousTabs() }
        // The observers are tied to this activity's lifecycle, so updates stop while it is not
        // started.
        viewModel.state.observe(this) { render(it) }
        viewModel.event.observe(this, UIEventObserver { perform(it) })
    }

    private fun render(state: HelpViewModel.ViewState) {
        when (state) {
            is HelpViewModel.ViewState.Loading -> showLoading()
            is HelpViewModel.ViewState.Success -> onLoadLastTabSuccess(state.historyTab)
            is HelpViewModel.ViewState.Error -> onLoadLastTabError(state.errorType)
        }
    }

    private fun perform(event: HelpEvent) {
        when (event) {
            is HelpEvent.NavigateToHistoryTabIssues -> navigateToHistoryTabIssues(event.historyTab)
        }
    }

    private fun onLoadLastTabSuccess(tab: HistoryTab) {
        hideLoading()
        // The same drawable stands in while loading and on failure, and the corners are rounded by
        // the dimension R.dimen.two.
        layout.logo.load(tab.logo) {
            placeholder(R.drawable.bg_dark_grey_r4)
            error(R.drawable.bg_dark_grey_r4)
            transformations(RoundedCornersTransformation(resources.getDimension(R.dimen.two)))
        }
        layout.name.text = tab.name
        layout.date.text = tab.date
        // A tab with no amount sets null text, which leaves the field empty.
        layout.amount.text = tab.amount?.let { getString(R.string.price_with_dollar, it) }
        layout.noTabsGroup.visibility = View.GONE
        layout.lastTabGroup.visibility = View.VISIBLE
    }

    private fun onLoadLastTabError(errorType: Error) {
        hideLoading()
        // No last tab (404) is not a failure: the no-tabs message takes the last tab's place.
        when (errorType) {
            is Error.NotFound -> {
                layout.lastTabGroup.visibility = View.GONE
                layout.noTabsGroup.visibility = View.VISIBLE
            }
            else -> showGlobalError { viewModel.loadHistoryTab() }
        }
    }

    /**
     * Each call sets a new try-again listener, so only the latest retry action runs. The action
     * runs first, then the view is hidden.
     */
    private fun showGlobalError(doOnTry: () -> Unit) {
        layout.globalError.show()
        layout.globalError.setOnTryAgainClickListener {
            doOnTry()
            layout.globalError.hide()
        }
    }

    private fun showLoading() {
        layout.progress.visibility = View.VISIBLE
        layout.progress.playAnimation()
    }

    private fun hideLoading() {
        // The animation is cancelled before the view is hidden so it does not keep running while
        // gone.
        layout.progress.cancelAnimation()
        layout.progress.visibility = View.GONE
    }

    private fun navigateToIssues(title: Int, type: Issue.Type) {
        startActivity(IssuesActivity.intent(this, getString(title), type))
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun navigateToHistoryTabIssues(tab: HistoryTab) {
        // Opens the checkout issues with the chosen tab's summary attached, under the
        // report-an-issue title.
        startActivity(IssuesActivity.intent(this, getString(R.string.help_report_an_issue), Issue.Type.CHECKOUT, tab.toIssueSummary()))
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun navigateToPreviousTabs() {
        startActivity(HelpHistoryListActivity.intent(this))
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }
}
