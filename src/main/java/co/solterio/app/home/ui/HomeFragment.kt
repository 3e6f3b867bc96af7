/*
 * Shows the home screen's list of nearby places, with a search mode, pull-to-refresh,
 * location-permission prompts and the flow for opening a tab. Data flows from the user's actions
 * into HomeViewModel, whose state LiveData is drawn by render and whose one-shot events, along
 * with those from the activity-scoped HomeSharedViewModel, are routed by the two perform overloads
 * to navigation and overlay helpers. Search mode is tracked by nothing but the visibility of the
 * search bar: onSearchClicked turns it on after a hide animation, and onBackPressed turns it off
 * and reloads nearby places. Loading nearby places first checks the location permission and then
 * whether any location provider is on, showing a prompt with a pulsing aura when either check
 * fails.
 */
package co.solterio.app.home.ui

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.transition.TransitionManager
import co.solterio.SolterioApplication
import co.solterio.app.core.extensions.convertDpToPx
import co.solterio.app.core.extensions.hideKeyboard
import co.solterio.app.core.extensions.showKeyboard
import co.solterio.app.core.ui.Error
import co.solterio.app.core.ui.KeyboardEventListener
import co.solterio.app.core.ui.SolterioToolbar
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.app.help.ui.main.HelpActivity
import co.solterio.app.livefeed.ui.InitialFeedModel
import co.solterio.app.location.domain.model.Location
import co.solterio.app.location.ui.LocationActivity
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.overdue.domain.model.Overdue
import co.solterio.app.overdue.ui.OverdueActivity
import co.solterio.app.payment.ui.AddPaymentActivity
import co.solterio.data.model.eventmodels.PaymentAdded
import co.solterio.databinding.FragmentHomeBinding
import co.solterio.fragments.RMBaseFragment
import co.solterio.rooamapp.R
import co.solterio.utils.TextWatcherAdapter
import com.google.android.material.transition.MaterialFadeThrough
import com.squareup.otto.Subscribe
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also listens for back-stack changes so the bottom navigation follows search mode, and receives
 * PaymentAdded events from the application's Otto bus.
 */
class HomeFragment : RMBaseFragment(), FragmentManager.OnBackStackChangedListener {

    /**
     * Scoped to this fragment through Koin.
     */
    private val homeViewModel: HomeViewModel by viewModel()
    /**
     * Scoped to the host activity through Koin, so other screens of that activity see the same
     * instance.
     */
    private val sharedViewModel: HomeSharedViewModel by sharedViewModel()
    private lateinit var layout: FragmentHomeBinding

    /**
     * Per fragment instance and not saved, so a recreated fragment treats its next request as the
     * first one.
     */
    private var isFirstTimeAskingPermission = true
    /**
     * Built only on first use. It captures layout.aura, so it must not be touched before
     * onCreateView has set layout.
     */
    private val logoAuraAnimator: Animator by lazy { createLocationLogoAuraAnimator() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layout = FragmentHomeBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        showNearbyLocations(LoadType.Load)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment registers itself with the bus here and clears the inherited
        // mustRegisterToEventBus flag; registration lasts until onDetach.
        SolterioApplication.getBus().register(this)
        mustRegisterToEventBus = false
    }

    override fun onDetach() {
        super.onDetach()
        SolterioApplication.getBus().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The keyboard listener is created only once the root has a layout. If a layout is still
        // pending, a one-shot layout-change listener waits for the next pass and then creates it.
        if (ViewCompat.isLaidOut(layout.root) && !layout.root.isLayoutRequested) {
            KeyboardEventListener(requireActivity(), onVisibilityChanged = { isVisible ->
                (layout.locations.adapter as LocationsAdapter).showBottomGap(isVisible)
                layout.noResultsGap.isVisible = isVisible
            })
        } else {
            layout.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed at once so the keyboard listener is created only once per wait.
                    view.removeOnLayoutChangeListener(this)
                    KeyboardEventListener(requireActivity(), onVisibilityChanged = { isVisible ->
                        (layout.locations.adapter as LocationsAdapter).showBottomGap(isVisible)
                        layout.noResultsGap.isVisible = isVisible
                    })
                }
            })
        }
    }

    override fun onBackStackChanged() {
        // Hosts other than MainActivity are ignored.
        val mainActivity = activity as? MainActivity ?: return
        if (isSearchMode()) mainActivity.hideBottomNavigation() else mainActivity.showBottomNavigation()
    }

    /**
     * Called by Otto for each PaymentAdded posted while this fragment is attached.
     */
    @Subscribe
    fun onPaymentAccepted(paymentAdded: PaymentAdded) {
        homeViewModel.onPaymentAccepted()
    }

    private fun initViews() {
        layout.toolbar.hide(SolterioToolbar.Item.NAVIGATION_ICON)
        layout.locations.itemAnimator = null
        layout.locations.adapter = LocationsAdapter(onSearchClick = { onSearchClicked() }, onItemClick = { location ->
            layout.searchText.clearFocus()
            homeViewModel.onLocationClicked(location)
        })
        // Runs once, just before the refresh layout is first drawn, when sizes can be measured.
        // The spinner starts below the 64 dp bar plus the status bar and ends 30 dp lower. With a
        // density of 2 and a 48 px status bar, the start is 128 + 48 = 176 px and the end is 176 +
        // 60 = 236 px, with toInt dropping any fraction.
        layout.swipeRefreshLayout.doOnPreDraw {
            activity?.let {
                val height = it.convertDpToPx(64f) + getStatusBarHeight()
                val offsetEnd = height + it.convertDpToPx(30f)
                layout.swipeRefreshLayout.setProgressViewOffset(false, height.toInt(), offsetEnd.toInt())
            }
        }
    }

    private fun initListeners() {
        layout.toolbar.setActionButtonOnClickListener {
            navigateToHelp()
        }
        layout.searchBackIcon.setOnClickListener { onBackPressed() }
        layout.searchClearIcon.setOnClickListener { layout.searchText.text.clear() }
        layout.searchText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every edit, including the clears done by the clear icon and
                // onBackPressed, which send an empty query.
                homeViewModel.searchLocationsBy(s.trim().toString())
            }
        })

        layout.swipeRefreshLayout.setOnRefreshListener {
            // The same gesture refreshes whichever list is showing: the search results or the
            // nearby places.
            if (isSearchMode()) refreshSearch()
            else showNearbyLocations(LoadType.Refresh)
        }
        homeViewModel.state.observe(viewLifecycleOwner) { state -> render(state) }
        // One perform overload serves this view model and the other serves the shared one.
        homeViewModel.event.observe(viewLifecycleOwner, UIEventObserver { event -> perform(event) })
        sharedViewModel.event.observe(viewLifecycleOwner, UIEventObserver { event -> perform(event) })
    }

    private fun perform(event: HomeEvent) {
        // HomeEvent types not listed here are ignored.
        when (event) {
            is HomeEvent.NavigateToLiveFeedFromModel -> navigateToLiveFeed(event.initialFeed)
            is HomeEvent.NavigateToLiveFeedFromCode -> navigateToLiveFeed(event.locationCode, event.feedStyle)
            is HomeEvent.NavigateToAddPaymentMethod -> navigateToAddPayment()
            is HomeEvent.HideOpeningTabAfterSuccess -> hideOpeningTabAfterSuccess()
            is HomeEvent.HideOpeningTabAfterError -> hideOpeningTabAfterError(event.error)
            is HomeEvent.ShowOpeningTab -> showOpeningTab()
            is HomeEvent.ShowOpeningTabSuccess -> showOpeningTabSuccess(event.locationCode)
            is HomeEvent.ShowLocationPreview -> showLocationPreview(event.location)
            is HomeEvent.ShowLoading -> showLoading()
            is HomeEvent.HideLoading -> hideLoading()
            is HomeEvent.ShowOverlay -> showOverlay()
            is HomeEvent.HideOverlay -> hideOverlay()
            is HomeEvent.NavigateToOverdue -> navigateToOverdue(event.overdue)
            else -> Unit
        }
    }

    private fun navigateToHelp() {
        val activity = activity ?: return
        startActivity(HelpActivity.intent(activity))
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun navigateToOverdue(overdue: Overdue) {
        val activity = activity ?: return
        // Uses the activity's window transitions for the overdue screen.
        val shared = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
        activity.startActivity(OverdueActivity.intent(activity, overdue), shared)
    }

    private fun showOpeningTab() {
        (activity as? MainActivity)?.showOpeningTab(layout.root)
    }

    private fun showOpeningTabSuccess(locationCode: String) {
        (activity as? MainActivity)?.showOpeningTabSuccess { homeViewModel.onOpeningTabSuccess(locationCode) }
    }

    private fun hideOpeningTabAfterSuccess() {
        (activity as? MainActivity)?.hideOpeningTabAfterSuccess()
    }

    private fun hideOpeningTabAfterError(error: Error) {
        // The error panel is shown first. After its callback, a 500 ms delay passes before the
        // follow-up. A global error shows the retry view right away, and the other error kinds are
        // handled only once the activity has hidden the tab panel. Error.Global falls to else in
        // the inner when, since it was handled before the hide.
        val activity = (activity as? MainActivity) ?: return
        activity.showOpeningTabError {
            Handler(Looper.getMainLooper()).postDelayed({
                if (error is Error.Global) showGlobalError { homeViewModel.openTabAgain() }
                activity.hideOpeningTabAfterError {
                    when (error) {
                        is Error.HasOverdue -> homeViewModel.onHasOverdue()
                        is Error.Message -> showMessageAlert(error.message)
                        is Error.NeedPaymentMethod -> homeViewModel.onNeedPaymentMethod()
                        else -> Unit
                    }
                }
            }, 500)
        }
    }

    /**
     * Each call replaces the retry listener, so only the latest doOnTry runs.
     */
    private fun showGlobalError(doOnTry: () -> Unit) {
        layout.globalError.show()
        layout.globalError.setOnTryAgainClickListener {
            doOnTry()
            // After a retry, the error view is hidden 500 ms later, whatever show() changed
            // meanwhile.
            Handler(Looper.getMainLooper()).postDelayed({ layout.globalError.visibility = View.GONE }, 500)
        }
    }

    private fun navigateToAddPayment() {
        val activity = (activity as? MainActivity) ?: return
        // The bottom navigation is hidden before the payment screen slides up, so it is not seen
        // during the transition.
        activity.hideBottomNavigation()
        activity.startActivity(AddPaymentActivity.intent(activity, AddPaymentActivity.ExitTo.DOWN, R.drawable.ic_close))
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.none)
    }

    private fun navigateToLiveFeed(model: InitialFeedModel) {
        val activity = (activity as? MainActivity) ?: return
        activity.showLiveFeed(model)
    }

    private fun navigateToLiveFeed(code: String, feedStyle: Int) {
        val activity = (activity as? MainActivity) ?: return
        activity.showLiveFeed(code, feedStyle)
    }

    /**
     * Reached through SharedEvent.ShowLocation.
     */
    private fun navigateToLocation(locationCode: String) {
        val activity = activity ?: return
        startActivity(LocationActivity.intent(activity, locationCode, LocationActivity.ExitTo.RIGHT))
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    /**
     * The toolbar always slides up. The list's gap and header rows animate with it only when their
     * view holders at positions 0 and 1 are currently bound, and any that are missing are left out
     * of the set.
     */
    private fun onSearchClicked() {
        val animationSet = AnimatorSet()
        val hideToolbarAnimator = hideToolbarAnimator()
        animationSet.play(hideToolbarAnimator).apply {
            // Inside apply, with(animator) resolves to AnimatorSet.Builder.with, so these run
            // together with the toolbar animation.
            hideHeaderGapAnimator()?.let { animator -> with(animator) }
            hideHeaderAnimator()?.let { animator -> with(animator) }
        }
        animationSet.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {

            }

            // The search bar becomes visible only here, so isSearchMode reports false until the
            // 100 ms animation ends.
            override fun onAnimationEnd(animation: Animator) {
                layout.search.visibility = View.VISIBLE
                layout.searchText.requestFocus()
                activity?.showKeyboard(layout.searchText)
                (activity as? MainActivity)?.hideBottomNavigation()
                (layout.locations.adapter as LocationsAdapter).showHeader(false)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animationSet.duration = 100
        animationSet.start()
    }

    /**
     * The keyboard is hidden and the query and list are cleared at once, while the restore
     * animation is posted to the main looper and built after this method returns.
     */
    private fun onBackPressed() {
        activity?.hideKeyboard(layout.searchText)
        layout.searchText.text.clear()
        (layout.locations.adapter as LocationsAdapter).clearLocations()
        Handler(Looper.getMainLooper()).post {
            val animationSet = AnimatorSet()
            val builder = animationSet.play(showToolbarAnimator())
            showHeaderGapAnimator()?.let { animator -> builder.with(animator) }
            showHeaderAnimator()?.let { animator -> builder.with(animator) }
            animationSet.addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {
                    // Hiding the search bar at the start ends search mode for isSearchMode and
                    // onBackStackChanged straight away.
                    layout.search.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animator) {
                    (layout.locations.adapter as LocationsAdapter).showHeader(true)
                    (activity as? MainActivity)?.showBottomNavigation()
                    // Nearby places are loaded afresh, as the list was cleared on entry.
                    showNearbyLocations(LoadType.Load)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            animationSet.duration = 100
            animationSet.start()
        }
    }

    private fun refreshSearch() {
        // Sends the same trimmed text as the text watcher, but through the view model's refresh
        // path.
        homeViewModel.refreshSearchLocations(layout.searchText.text.toString().trim())
    }

    private fun render(state: HomeViewModel.ViewState) {
        // States not listed here leave the screen unchanged.
        when (state) {
            is HomeViewModel.ViewState.Loading -> showLoading()
            is HomeViewModel.ViewState.Searching -> showSearching()
            is HomeViewModel.ViewState.Complete -> hideProgress()
            is HomeViewModel.ViewState.Success -> onSearchLocationSuccess(state.nearbyLocations)
            is HomeViewModel.ViewState.Error -> onSearchLocationError(state.errorType)
            else -> Unit
        }
    }

    /**
     * Only the progress indicators stop, and the list keeps whatever it showed before.
     */
    private fun onSearchLocationError(errorType: Error) {
        hideProgress()
    }

    private fun onSearchLocationSuccess(locations: List<Location>) {
        hideProgress()
        (layout.locations.adapter as LocationsAdapter).setLocations(locations)
        // The no-results view appears only for an empty list, so it also reappears when a later
        // search is empty.
        layout.noResults.isVisible = locations.isEmpty()
    }

    private fun showLocationPreview(location: Location) {
        // With no activity, the view model is not told that the preview was shown.
        val supportFragmentManager = activity?.supportFragmentManager ?: return
        LocationPreviewBottomSheet.newInstance(location).show(supportFragmentManager, "LocationPreview")
        homeViewModel.onLocationShowed()
    }

    private fun showLoading() {
        layout.progressLayout.isVisible = true
        layout.progress.playAnimation()
    }

    private fun showOverlay() {
        layout.overlay.isVisible = true
    }

    /**
     * Stops all three indicators (full-screen loading, search spinner and pull-to-refresh),
     * whichever one was running.
     */
    private fun hideProgress() {
        hideLoading()
        hideSearching()
        hideRefreshing()
    }

    private fun hideLoading() {
        layout.progress.cancelAnimation()
        layout.progressLayout.isGone = true
    }

    private fun hideOverlay() {
        layout.overlay.isGone = true
        (layout.locations.adapter as LocationsAdapter).hideProgress()
    }

    private fun showSearching() {
        // The spinner takes the clear icon's place while a search runs, and hideSearching swaps
        // them back.
        layout.searchClearIcon.isVisible = false
        layout.searchProgress.isVisible = true
        layout.searchProgress.playAnimation()
    }

    private fun hideSearching() {
        layout.searchClearIcon.visibility = View.VISIBLE
        layout.searchProgress.isGone = true
        layout.searchProgress.cancelAnimation()
    }

    private fun hideRefreshing() {
        layout.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * The permission check comes first. When the fragment is detached, the permission check
     * returns false and the provider check returns true, so the enable-location prompt is shown
     * and nothing loads. Only when both checks pass does the list show and load.
     */
    fun showNearbyLocations(loadType: LoadType) {
        if (hasNoPermissionToGetLocation()) {
            hideProgress()
            layout.locations.isGone = true
            showAllowLocationAccessMessage()
        } else if (locationProviderIsDisabled()) {
            hideProgress()
            layout.locations.isGone = true
            showEnableLocationServiceMessage()
        } else {
            layout.locations.visibility = View.VISIBLE
            when (loadType) {
                LoadType.Load -> homeViewModel.loadNearbyLocations()
                LoadType.Refresh -> homeViewModel.refreshNearbyLocations()
            }
            hideTurnOnYourLocationMessage()
        }
    }

    private fun hasNoPermissionToGetLocation(): Boolean {
        val activity = activity ?: return false
        return ContextCompat.checkSelfPermission(activity, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
    }

    private fun locationProviderIsDisabled(): Boolean {
        // A detached fragment counts as having location off.
        val activity = activity ?: return true
        val lm = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location counts as off only when both the GPS and the network providers are off, so
        // either one alone is enough.
        return lm.run { !isProviderEnabled(LocationManager.GPS_PROVIDER) && !isProviderEnabled(LocationManager.NETWORK_PROVIDER) }
    }

    private fun showAllowLocationAccessMessage() {
        // The fade-through animates the prompt group in.
        TransitionManager.beginDelayedTransition(layout.root, MaterialFadeThrough())
        layout.turnOnYourLocationGroup.visibility = View.VISIBLE
        layout.locationText.text = getString(R.string.home_location_access_allow_text)
        layout.locationButton.text = getString(R.string.home_allow)
        // Each call to start restarts the aura from its first frame.
        logoAuraAnimator.start()
        // The click listener is replaced on each call, so the button follows whichever prompt was
        // shown last.
        layout.locationButton.setOnClickListener { requestPermissionForGetLocation() }
    }

    private fun showEnableLocationServiceMessage() {
        TransitionManager.beginDelayedTransition(layout.root, MaterialFadeThrough())
        layout.turnOnYourLocationGroup.visibility = View.VISIBLE
        layout.locationText.text = getString(R.string.home_location_access_enable_text)
        layout.locationButton.text = getString(R.string.home_enable_location)
        logoAuraAnimator.start()
        // Request code 107 must match the check in onActivityResult.
        layout.locationButton.setOnClickListener { startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 107) }
    }

    private fun canRequestPermissions(activity: FragmentActivity): Boolean {
        // Android returns true here only after an earlier denial that did not block further
        // prompts. It returns false before the first request and after a permanent denial, which
        // is why the first request is tracked separately.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_FINE_LOCATION)
    }

    /**
     * Order of cases: the first ask always shows the system dialog, and later asks show it only
     * while the system still allows it. Otherwise the app's details page in system settings is
     * opened, where the user can grant the permission by hand.
     */
    private fun requestPermissionForGetLocation() {
        val activity = activity ?: return
        when {
            isFirstTimeAskingPermission -> {
                // Request code 105 must match onRequestPermissionsResult.
                requestPermissions(arrayOf(ACCESS_FINE_LOCATION), 105)
                isFirstTimeAskingPermission = false
            }
            canRequestPermissions(activity) -> requestPermissions(arrayOf(ACCESS_FINE_LOCATION), 105)
            else -> startActivity(Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", activity.packageName, null)
            })
        }
    }

    private fun hideTurnOnYourLocationMessage() {
        layout.turnOnYourLocationGroup.visibility = View.GONE
        // Paused rather than ended, so the animator keeps its current values until start is called
        // again.
        logoAuraAnimator.pause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // A denial or an empty result leaves the prompt on screen.
        if (105 == requestCode && grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
            hideTurnOnYourLocationMessage()
            showNearbyLocations(LoadType.Load)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, because showNearbyLocations checks the providers again
        // and shows the prompt again if location is still off.
        if (requestCode == 107) {
            hideTurnOnYourLocationMessage()
            showNearbyLocations(LoadType.Load)
        }
    }

    /**
     * The aura fades from 0.7 alpha to 0 while growing from 1x to 2.5x over 4 s. It then jumps
     * back and repeats until paused, slowing toward the end of each cycle.
     */
    private fun createLocationLogoAuraAnimator(): Animator {
        return ObjectAnimator.ofPropertyValuesHolder(
                layout.aura,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.70F, 0F),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1F, 2.5F),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1F, 2.5F)
        ).apply {
            duration = 4000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = DecelerateInterpolator()
        }
    }

    private fun perform(event: SharedEvent) {
        when (event) {
            is SharedEvent.ShowLocation -> navigateToLocation(event.locationCode)
            is SharedEvent.OpenTab -> homeViewModel.onOpenTab(event.locationCode)
        }
    }

    private fun isSearchMode(): Boolean {
        // The search bar's visibility is the only record of search mode, and it is read by
        // onBackStackChanged and the refresh listener.
        return layout.search.visibility == View.VISIBLE
    }

    private fun showToolbarAnimator(): Animator {
        val alphaAnimation = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
        // Reads the toolbar's current height, so the slide distance is 0 if the toolbar has not
        // been laid out.
        val translationAnimation = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -layout.toolbar.height.toFloat(), 0f)
        return ObjectAnimator.ofPropertyValuesHolder(layout.toolbar, alphaAnimation, translationAnimation)
    }

    private fun hideToolbarAnimator(): Animator {
        val alphaAnimation = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        val translationAnimation = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -layout.toolbar.height.toFloat())
        return ObjectAnimator.ofPropertyValuesHolder(layout.toolbar, alphaAnimation, translationAnimation)
    }

    private fun showHeaderAnimator(): Animator? {
        // Position 1 is expected to hold the header row. A missing or different view holder gives
        // null, and the caller then skips it.
        val headerViewHolder = layout.locations.findViewHolderForAdapterPosition(1) ?: return null
        return if (headerViewHolder is LocationHeaderViewHolder) headerViewHolder.showAnimator() else null
    }

    private fun hideHeaderAnimator(): Animator? {
        val headerViewHolder = layout.locations.findViewHolderForAdapterPosition(1) ?: return null
        return if (headerViewHolder is LocationHeaderViewHolder) headerViewHolder.hideAnimator() else null
    }

    private fun showHeaderGapAnimator(): Animator? {
        // Position 0 is expected to hold the gap row above the header, and null is returned as for
        // the header.
        val gapViewHolder = layout.locations.findViewHolderForAdapterPosition(0) ?: return null
        return if (gapViewHolder is LocationGapViewHolder) gapViewHolder.showAnimator() else null
    }

    private fun hideHeaderGapAnimator(): Animator? {
        val gapViewHolder = layout.locations.findViewHolderForAdapterPosition(0) ?: return null
        return if (gapViewHolder is LocationGapViewHolder) gapViewHolder.hideAnimator() else null
    }

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }

        /**
         * Load calls the view model's load path and Refresh calls its refresh path, as chosen in
         * showNearbyLocations.
         */
        enum class LoadType {
            Load,
            Refresh
        }
    }

}
