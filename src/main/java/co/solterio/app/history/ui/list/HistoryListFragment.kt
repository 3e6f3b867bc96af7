/*
 * The history tab of the main screen. HistoryListViewModel emits Loading, Success with a page of
 * tabs, or Error. render turns these into the progress overlay, the list or no-results group, and
 * an error alert. Pages flow into HistoryAdapter, whose loading row asks the view model for the
 * next page. Pull-to-refresh asks for a fresh first page, which the adapter uses to replace the
 * list.
 */
package co.solterio.app.history.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.solterio.app.core.data.model.Page
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.history.domain.model.HistoryTab
import co.solterio.app.history.ui.detail.HistoryActivity
import co.solterio.app.main.ui.MainActivity
import co.solterio.databinding.FragmentHistoryListBinding
import co.solterio.fragments.RMBaseFragment
import co.solterio.rooamapp.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The history tab of the main screen: the signed-in user's closed tabs, newest first, one page at
 * a time.
 */
class HistoryListFragment : RMBaseFragment() {

    companion object {

        /**
         * Takes no arguments; the list comes entirely from the view model.
         */
        fun newInstance() = HistoryListFragment()

    }

    private lateinit var layout: FragmentHistoryListBinding
    private val viewModel: HistoryListViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated without attaching to container; the fragment manager adds the
        // returned root.
        layout = FragmentHistoryListBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    private fun initViews() {
        // With no item animator, the full rebinds from notifyDataSetChanged redraw without change
        // animations.
        layout.historyTabs.itemAnimator = null
        // canDisplayReportLink keeps its default, so rows here never show the report link.
        layout.historyTabs.adapter = HistoryAdapter(
            onRecordClicked = { tab -> navigateToHistoryTab(tab) },
            onReachedTheEnd = { viewModel.loadNextPage() }
        )
    }

    private fun initListeners() {
        // hideLoading stops the refresh spinner when the next result or error arrives.
        layout.swipeRefreshLayout.setOnRefreshListener { viewModel.onRefresh() }
        // With no closed tabs yet, the button leads to the home tab to find a place.
        layout.noResultsButton.setSafeOnClickListener { (activity as? MainActivity)?.showHome() }
        // viewLifecycleOwner ties the observer to the view, so a recreated view does not add a
        // second one.
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
    }

    private fun render(state: HistoryListViewModel.ViewState) {
        when (state) {
            is HistoryListViewModel.ViewState.Loading -> showLoading()
            is HistoryListViewModel.ViewState.Success -> onLoadHistoryTabsSuccess(state.pageOfHistoryTabs)
            is HistoryListViewModel.ViewState.Error -> onLoadHistoryTabsError()
        }
    }

    private fun onLoadHistoryTabsSuccess(page: Page<HistoryTab>) {
        hideLoading()
        // An empty first page shows the no-results group instead of the list.
        if (page.isFirstPage && page.isEmpty) {
            // A first page with no tabs shows the no-results group; the empty page still goes to
            // the adapter, which clears the list.
            layout.noResultsGroup.visibility = View.VISIBLE
        } else {
            layout.noResultsGroup.visibility = View.GONE
        }
        (layout.historyTabs.adapter as HistoryAdapter).addPage(page)
    }

    private fun onLoadHistoryTabsError() {
        // The alert replaces any spinner; the list keeps whatever pages it already had.
        hideLoading()
        showMessageAlert(R.string.api_error)
    }

    private fun showLoading() {
        layout.progressLayout.visibility = View.VISIBLE
        layout.progress.playAnimation()
    }

    private fun hideLoading() {
        layout.progress.cancelAnimation()
        layout.progressLayout.visibility = View.GONE
        // Stopping the pull spinner here covers every load, whether or not it came from a swipe.
        layout.swipeRefreshLayout.isRefreshing = false
    }

    private fun navigateToHistoryTab(tab: HistoryTab) {
        // A fragment no longer attached has no activity, and the tap is ignored.
        val activity = activity ?: return
        // A tab without an id cannot open its detail, so the tap does nothing.
        val id = tab.id ?: return
        startActivity(HistoryActivity.intent(activity, id))
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }
}
