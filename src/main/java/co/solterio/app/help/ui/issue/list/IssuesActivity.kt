/*
 * Shows the issues for one Issue.Type, with the page title and an optional HistoryTab summary read
 * from the launching Intent. onCreate inflates the binding, fills the header and list divider in
 * initViews, then subscribes to the view model's state in initListeners. render turns Loading,
 * Success and Error into a spinner, a new adapter, or a retry panel that reloads. Tapping an issue
 * opens IssueActivity with slide transitions.
 */
package co.solterio.app.help.ui.issue.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import co.solterio.rooamapp.R
import co.solterio.RMBaseActivity
import co.solterio.app.help.domain.model.Issue
import co.solterio.app.help.ui.issue.detail.IssueActivity
import co.solterio.app.history.domain.model.HistoryTab
import co.solterio.databinding.ActivityHelpIssuesBinding
import coil.load
import coil.transform.RoundedCornersTransformation
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class IssuesActivity : RMBaseActivity() {

    lateinit var layout: ActivityHelpIssuesBinding

    /**
     * The delegate is lazy, so the intent extra is first read when state is observed in
     * initListeners, after the intent is available.
     */
    private val viewModel: IssuesViewModel by viewModel { parametersOf(issueType) }

    private val historyTab: HistoryTab?
        @Suppress("DEPRECATION")
        get() {
            return intent.getParcelableExtra(HISTORY_TAB)
        }

    private val issueType: Issue.Type
        get() {
            // If the ISSUE_TYPE extra is missing, the cast throws, so the activity must be started
            // with the Intent built by intent().
            return intent.getSerializableExtra(ISSUE_TYPE) as Issue.Type
        }

    private val pageTitle: String
        get() {
            // Throws if TITLE was not put in the Intent.
            return intent.getStringExtra(TITLE)!!
        }

    companion object {

        private const val TITLE = "TITLE"
        private const val ISSUE_TYPE = "ISSUE TYPE"
        private const val HISTORY_TAB = "HISTORY_TAB"

        /**
         * Puts TITLE and ISSUE_TYPE unconditionally, which the getters above require. HISTORY_TAB
         * is added only for a non-null tab, so historyTab reads null otherwise.
         */
        fun intent(
            context: Context,
            title: String,
            issueType: Issue.Type,
            tab: HistoryTab? = null
        ): Intent {
            return Intent(context, IssuesActivity::class.java).apply {
                putExtra(TITLE, title)
                putExtra(ISSUE_TYPE, issueType)
                if (tab != null) putExtra(HISTORY_TAB, tab)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layout = ActivityHelpIssuesBinding.inflate(layoutInflater)
        setContentView(layout.root)

        setFullscreen()
        setStatusBarColor(R.color.background_90)
        initViews()
        initListeners()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so this slide replaces the default closing animation.
        overridePendingTransition(R.anim.enter_from_left_25, R.anim.exit_to_right)
    }

    private fun render(state: IssuesViewModel.ViewState) {
        when (state) {
            is IssuesViewModel.ViewState.Loading -> showLoading()
            is IssuesViewModel.ViewState.Success -> onLoadSuccess(state.issues)
            is IssuesViewModel.ViewState.Error -> onLoadError(state.errorType)
        }
    }

    private fun showLoading() {
        layout.progress.visibility = View.VISIBLE
        layout.progress.playAnimation()
    }

    private fun onLoadSuccess(list: List<Issue>) {
        hideLoading()

        // Each Success builds a new adapter, which replaces the whole previous list rather than
        // updating it.
        layout.issues.adapter = IssuesAdapter(list) {
            navigateToIssue(it)
        }
    }

    private fun onLoadError(errorType: co.solterio.app.core.ui.Error) {
        hideLoading()
        // errorType is not read; every load error shows the same global panel, and its retry asks
        // the view model to load again.
        showGlobalError { viewModel.loadIssues() }
    }

    private fun hideLoading() {
        layout.progress.cancelAnimation()
        layout.progress.visibility = View.GONE
    }

    private fun initViews() {
        layout.title.text = pageTitle

        // Inside run, logo, name, date and amount are the tab's properties. The header group is
        // made visible only when a tab was passed.
        historyTab?.run {
            layout.logo.load(logo) {
                transformations(RoundedCornersTransformation(resources.getDimension(R.dimen.two)))
            }
            layout.name.text = name
            layout.date.text = date
            layout.amount.text = amount
            layout.historyTabGroup.visibility = View.VISIBLE
        }
        val divider = ContextCompat.getDrawable(this, R.drawable.divider_dark_gray)
        // The decoration is added only if the drawable resolves; otherwise the list has no
        // dividers.
        divider?.let {
            val decoration =
                DividerItemDecoration(
                    this,
                    DividerItemDecoration.VERTICAL
                ).apply { setDrawable(divider) }
            layout.issues.addItemDecoration(decoration)
        }
    }

    private fun initListeners() {
        layout.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        viewModel.state.observe(this) { render(it) }
    }

    private fun navigateToIssue(issue: Issue) {
        startActivity(IssueActivity.intent(this, issue))
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun showGlobalError(doOnTry: () -> Unit) {
        layout.globalError.show()
        // Retry starts the reload before hiding the panel, so the Loading state that follows can
        // show the spinner.
        layout.globalError.setOnTryAgainClickListener {
            doOnTry()
            layout.globalError.hide()
        }
    }
}
