/*
 * Shows the user's past tabs page by page so they can pick one to report an issue about.
 * HistoryListViewModel drives the screen: render turns each ViewState into a loading indicator,
 * the global error panel, or another page appended to HistoryAdapter. More pages are requested in
 * two ways: the adapter calls back when it reaches the end, and the user can tap "try again" after
 * an error. Tapping a record opens IssuesActivity with Issue.Type.CHECKOUT and a summary of that
 * tab. onCreate must inflate the binding before initViews and initListeners, because both use
 * layout.
 */
package co.solterio.app.history.ui.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import co.solterio.RMBaseActivity
import co.solterio.app.core.data.model.Page
import co.solterio.app.help.domain.model.Issue
import co.solterio.app.help.ui.issue.list.IssuesActivity
import co.solterio.app.history.domain.model.HistoryTab
import co.solterio.app.history.ui.list.HistoryAdapter
import co.solterio.app.history.ui.list.HistoryListViewModel
import co.solterio.app.history.ui.detail.toIssueSummary
import co.solterio.databinding.ActivityPreviousTabsBinding
import co.solterio.rooamapp.R

import org.koin.androidx.viewmodel.ext.android.viewModel

class HelpHistoryListActivity : RMBaseActivity() {

    companion object {
        /**
         * Builds a plain intent with no extras; this screen needs no arguments.
         */
        fun intent(context: Context): Intent {
            return Intent(context, HelpHistoryListActivity::class.java)
        }
    }

    /**
     * Assigned in onCreate; using it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var layout: ActivityPreviousTabsBinding
    private val viewModel by viewModel<HistoryListViewModel>()

    private fun onLoadHistoryTabsError() {
        hideLoading()
        // Retrying asks for the next page again rather than starting over, so pages that already
        // loaded stay in the list.
        showGlobalError { viewModel.loadNextPage() }
    }

    private fun onLoadHistoryTabsSuccess(page: Page<HistoryTab>) {
        hideLoading()

        // The empty-results view appears only when the first page is empty. An empty later page
        // still goes to the adapter. The cast on the next line depends on initViews having
        // installed a HistoryAdapter.
        if (page.isFirstPage && page.isEmpty) {
            layout.noResultsGroup.visibility = View.VISIBLE
        } else {
            (layout.previousTabs.adapter as HistoryAdapter).addPage(page)
        }
    }

    private fun initListeners() {
        layout.toolbar.setNavigationOnClickListener { onBackPressed() }
        // Uses the activity as the lifecycle owner, so render runs only while the screen is
        // started.
        viewModel.state.observe(this) { render(it) }
    }

    private fun initViews() {
        layout.previousTabs.itemAnimator = null // disable list animation
        layout.previousTabs.adapter = HistoryAdapter(
            onRecordClicked = { tab -> navigateToHistoryTabIssues(tab) },
            onReachedTheEnd = { viewModel.loadNextPage() },
            canDisplayReportLink = true
        )
    }

    private fun navigateToHistoryTabIssues(tab: HistoryTab) {
        val toolbarTitle = getString(R.string.help_report_an_issue)
        // Each tab is turned into an issue summary so the issue flow receives a CHECKOUT issue for
        // that tab.
        startActivity(IssuesActivity.intent(this, toolbarTitle, Issue.Type.CHECKOUT, tab.toIssueSummary()))
        // Slides in from the right; onBackPressed plays the reverse pair.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun render(state: HistoryListViewModel.ViewState) {
        when (state) {
            is HistoryListViewModel.ViewState.Loading -> showLoading()
            is HistoryListViewModel.ViewState.Success -> onLoadHistoryTabsSuccess(state.pageOfHistoryTabs)
            is HistoryListViewModel.ViewState.Error -> onLoadHistoryTabsError()
        }
    }

    /**
     * Each call replaces the previous try-again listener. A tap runs the callback first, then
     * hides the panel.
     */
    private fun showGlobalError(onTryAgainTapped: () -> Unit) {
        layout.globalError.show()
        layout.globalError.setOnTryAgainClickListener {
            onTryAgainTapped()
            layout.globalError.hide()
        }
    }

    /**
     * Visibility is set before playAnimation() starts the indicator. hideLoading reverses this,
     * calling cancelAnimation() before hiding the view.
     */
    private fun showLoading() {
        layout.progress.visibility = View.VISIBLE
        layout.progress.playAnimation()
    }

    private fun hideLoading() {
        layout.progress.cancelAnimation()
        layout.progress.visibility = View.GONE
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Mirrors the transition used when opening IssuesActivity, so leaving slides back to the
        // right.
        overridePendingTransition(R.anim.enter_from_left_25, R.anim.exit_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layout = ActivityPreviousTabsBinding.inflate(layoutInflater)
        setContentView(layout.root)
        setFullscreen()
        setStatusBarColor(R.color.background_90)

        // Views come before listeners, so the adapter already exists when the first state is
        // rendered.
        initViews()
        initListeners()
    }
}
