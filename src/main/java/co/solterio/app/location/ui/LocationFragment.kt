/*
 * Renders one location's detail screen from the states of a LocationViewModel keyed by the
 * location code in the fragment arguments. It also turns the view model's one-shot events into
 * navigation, bottom sheets, phone calls and the Google Pay and Braintree steps of opening a tab.
 * User input goes to view model methods, and the view model answers with either a ViewState, drawn
 * by render, or a LocationEvent, dispatched by perform. The scroll position drives a parallax
 * image and a toolbar and status bar color kept in toolbarColor, which other handlers reapply.
 * Google Pay results arrive through a view model shared with the activity, and several steps act
 * only when the host is a LocationActivity.
 */
package co.solterio.app.location.ui

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SnapHelper

import co.solterio.SolterioApplication
import co.solterio.app.bar.ui.ImageViewerFragment
import co.solterio.app.core.extensions.navigateTo
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.core.ui.BottomSheetDialog
import co.solterio.app.core.ui.BottomSheetOption
import co.solterio.app.core.ui.Error
import co.solterio.app.core.ui.ProgressButton
import co.solterio.app.core.ui.SolterioToolbar
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.app.livefeed.ui.InitialFeedModel
import co.solterio.app.location.domain.model.Button.Target
import co.solterio.app.location.domain.model.Location
import co.solterio.app.location.domain.model.WeekSchedule
import co.solterio.app.map.ui.MapActivity
import co.solterio.app.overdue.domain.model.Overdue
import co.solterio.app.overdue.ui.OverdueActivity
import co.solterio.app.payment.ui.AddPaymentActivity
import co.solterio.data.model.eventmodels.LiveFeedPlaceCodeEntity
import co.solterio.data.model.eventmodels.PaymentAdded
import co.solterio.databinding.FragmentLocationBinding
import co.solterio.fragments.Dialogs.brand_new.GooglePayProposalDialogFragment
import co.solterio.fragments.RMBaseFragment
import co.solterio.fragments.RMWebViewFragment
import co.solterio.rooamapp.R
import co.solterio.utils.RMUtility
import co.solterio.utils.SolterioPreferences

import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.GooglePayClient
import com.braintreepayments.api.GooglePayRequest
import com.braintreepayments.api.UserCanceledException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.wallet.TransactionInfo
import com.squareup.otto.Subscribe

import java.util.Calendar

import kotlin.math.max
import kotlin.math.roundToInt

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LocationFragment : RMBaseFragment(), FragmentManager.OnBackStackChangedListener {

    /**
     * Height from the image's layout params, read once in initProperties; it is the scroll
     * distance over which the toolbar opacity changes.
     */
    private var imageHeight = 0
    /**
     * Last toolbar and status bar color applied, so that onBackStackChanged and hideAuthorizeTitle
     * can restore it after something else has changed the colors.
     */
    private var toolbarColor = 0
    /**
     * Created by showGooglePayment and kept so that onRequestPayment can hand the later activity
     * result to the same client; it stays null until the first payment request.
     */
    private var googlePayClient: GooglePayClient? = null
    private lateinit var layout: FragmentLocationBinding
    /**
     * Scoped to the host activity, and its Response events carry the result that is passed on to
     * onRequestPayment.
     */
    private val googlePayClientViewModel: GooglePayClientViewModel by sharedViewModel()

    /**
     * Created lazily on first access, so the arguments holding the location code must already be
     * set; newInstance sets them.
     */
    internal val viewModel: LocationViewModel by viewModel { parametersOf(getLocationCode()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layout = FragmentLocationBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        initProperties()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered on attach and unregistered in onDetach, so PaymentAdded events reach
        // onPaymentAccepted only while the fragment is attached; the inherited
        // mustRegisterToEventBus flag is cleared after this registration.
        SolterioApplication.getBus().register(this)
        mustRegisterToEventBus = false
    }

    override fun onDetach() {
        super.onDetach()
        SolterioApplication.getBus().unregister(this)
    }

    override fun onBackStackChanged() {
        // Reapplies the saved toolbar color to the status bar once the back stack changes, for
        // example after a pushed fragment is popped.
        setStatusBarColor(toolbarColor)
    }

    @Subscribe
    fun onPaymentAccepted(paymentAdded: PaymentAdded) {
        viewModel.onPaymentAccepted()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // The request code matches the one used in requestCallPermissions.
            103 -> {
                // An empty result array, as happens when the request is interrupted, is treated
                // the same as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.onCallPermissionGranted()
                } else {
                    // Posted to the main looper so the alert is shown after this permission
                    // callback has returned.
                    Handler(Looper.getMainLooper()).post {
                        showMessageAlert(R.string.call_no_permission_error)
                    }
                }
            }
        }
    }

    private fun initViews() {
        val activity = activity ?: return
        toolbarColor = ContextCompat.getColor(activity, R.color.background_25)
        layout.toolbar.setBackgroundColor(toolbarColor)
        // Sets a starting color before any scroll event; the first scroll replaces it with the
        // scroll-derived color.
        setStatusBarColor(toolbarColor)
    }

    private fun initListeners() {
        layout.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // Every scroll update moves the image and recomputes the toolbar color from the vertical
        // offset only.
        layout.scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY: Int, _, _ ->
            adjustImageTranslationOnScroll(scrollY)
            adjustToolbarOpacityOnScroll(scrollY)
        })
        layout.image.setSafeOnClickListener { viewModel.onImageClicked() }
        layout.mapOverlay.setSafeOnClickListener { viewModel.onMapClicked() }
        layout.callButton.setSafeOnClickListener { viewModel.onCallClicked() }
        layout.addressButton.setSafeOnClickListener { viewModel.onAddressClicked() }
        layout.seeFullWeekButton.setSafeOnClickListener { viewModel.onSeeFullWeekScheduleClicked() }
        layout.button.setSafeOnClickListener { viewModel.onOpenTabClicked() }
        viewModel.state.observe(viewLifecycleOwner) { viewState -> render(viewState) }
        viewModel.event.observe(viewLifecycleOwner, UIEventObserver { event -> perform(event) })
        googlePayClientViewModel.event.observe(viewLifecycleOwner, UIEventObserver { event -> perform(event) })
    }

    private fun initProperties() {
        // Must run after the view is inflated; until it runs, imageHeight is 0 and the opacity
        // math produces 0.
        imageHeight = layout.image.layoutParams.height
    }

    private fun getLocationCode(): String {
        // Throws if the fragment was created without the location code argument.
        return requireArguments().getString(ARG_LOCATION_CODE)!!
    }

    private fun adjustImageTranslationOnScroll(scrollY: Int) {
        // Moves the image down by half the scroll distance, so it leaves the screen at half speed:
        // scrollY 200 gives translationY 100.
        layout.image.translationY = scrollY / 2F
    }

    private fun adjustToolbarOpacityOnScroll(scrollY: Int) {
        val context = context ?: return
        // delta shrinks from imageHeight to 0 as the user scrolls past the image, and it is
        // clamped at 0 once scrolled further.
        val delta = max(imageHeight - scrollY, 0)
        // A delta of 0 skips the division, which also avoids dividing by zero when imageHeight is
        // 0; otherwise opacity goes linearly from 0.65 at the top to 0.
        val opacity = if (delta == 0) 0F else (MAX_TOOLBAR_OPACITY * delta) / imageHeight.toFloat()
        // The factor rises as the user scrolls down: with imageHeight 600, scrollY 0 gives 0.9 -
        // 0.65 = 0.25, scrollY 300 gives 0.575, and 600 or more gives 0.9. An opaque color (alpha
        // 255) therefore ends with alpha 64, 147 or 230.
        toolbarColor = adjustAlphaColor(ContextCompat.getColor(context, R.color.background), TRANSPARENCY_FLOOR - opacity)
        layout.toolbar.setBackgroundColor(toolbarColor)
        setStatusBarColor(toolbarColor)
    }

    private fun render(state: LocationViewModel.ViewState) {
        when (state) {
            is LocationViewModel.ViewState.Loading -> showLoading()
            is LocationViewModel.ViewState.Error -> {
                hideLoading()
                // Message errors close the activity once the alert is dismissed, Global errors
                // offer a retry that reloads the location, and any other error type only hides the
                // loader.
                when (val errorType = state.errorType) {
                    is Error.Message -> showMessageAlert(errorType.message) {
                        activity?.finish()
                    }
                    is Error.Global -> showGlobalError {
                        viewModel.getLocation()
                    }
                    else -> Unit
                }
            }
            is LocationViewModel.ViewState.Success -> {
                hideLoading()
                render(state.location)
            }
        }
    }

    private fun render(location: Location) {
        renderImage(location)
        renderLogo(location)
        renderStatus(location)
        // A null name or brief clears the text instead of keeping the old value.
        layout.name.text = location.name ?: ""
        layout.brief.text = location.brief ?: ""
        renderPrimaryButton(location)
        renderMap(location)
        renderSchedule(location)
        layout.aboutText.text = location.description
    }

    private fun renderSchedule(location: Location) {
        // Without a week schedule the list keeps whatever adapter it had and is not scrolled.
        val weekSchedule = location.weekSchedule ?: return
        layout.openHours.adapter = LocationScheduleAdapter(weekSchedule)
        // Scrolls before the snap helper is attached, so the first positioning is not snapped.
        scrollScheduleToDayOfTheWeek()
        val snapHelper: SnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(layout.openHours)
    }

    private fun renderImage(location: Location) {
        // Only the first image is shown here; an empty list leaves the image view unchanged.
        val imageUrl = location.images.firstOrNull()
        if (imageUrl != null) {
            val imageView = layout.image
            val imageLoader = Coil.imageLoader(imageView.context)
            imageLoader.enqueue(ImageRequest.Builder(imageView.context).data(imageUrl).target(imageView).build())
        }
    }

    private fun renderLogo(location: Location) {
        val imageUrl = location.logo
        if (imageUrl != null) {
            val imageView = layout.logo
            val imageLoader = Coil.imageLoader(imageView.context)
            val builder = ImageRequest.Builder(imageView.context).data(imageUrl).target(imageView)
            // The logo fades in and is cropped to a circle, unlike the header image, which is
            // loaded without transformations.
            builder.crossfade(true)
            builder.transformations(CircleCropTransformation())
            imageLoader.enqueue(builder.build())
        }
    }

    private fun renderStatus(location: Location) {
        val context = context ?: return
        // OPEN shows the action button and hides the warning strip, while CLOSED and COMING_SOON
        // do the reverse with their own colors and warning icon; any other status leaves these
        // views as they were.
        when (location.status) {
            Location.Status.CLOSED -> {
                layout.status.text = getString(R.string.location_status_closed)
                layout.status.setTextColor(ContextCompat.getColor(context, R.color.white))
                layout.status.background = ContextCompat.getDrawable(context, R.drawable.bg_red_r25)
                layout.bottomWarning.visibility = View.VISIBLE
                layout.warningText.text = getString(R.string.location_warning_currently_closed)
                layout.warningText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_red, 0, 0, 0)
                layout.button.visibility = View.GONE
            }
            Location.Status.COMING_SOON -> {
                layout.status.text = getString(R.string.location_status_coming_soon)
                layout.status.setTextColor(ContextCompat.getColor(context, R.color.background))
                layout.status.background = ContextCompat.getDrawable(context, R.drawable.bg_white_r25)
                layout.bottomWarning.visibility = View.VISIBLE
                layout.warningText.text = getString(R.string.location_warning_coming_soon)
                layout.warningText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_white, 0, 0, 0)
                layout.button.visibility = View.GONE
            }
            Location.Status.OPEN -> {
                layout.status.text = getString(R.string.location_status_open)
                layout.status.setTextColor(ContextCompat.getColor(context, R.color.white))
                layout.status.background = ContextCompat.getDrawable(context, R.drawable.bg_green_r25)
                layout.bottomWarning.visibility = View.GONE
                layout.button.visibility = View.VISIBLE
            }
            else -> {}
        }
        // On every render the badge is reset to fully transparent and then faded in, even when the
        // status has not changed.
        layout.status.run {
            alpha = 0F
            visibility = View.VISIBLE
            animate().alpha(1F)
        }
    }

    private fun renderPrimaryButton(location: Location) {
        // The button is made visible only when it has a label and a URL; if either is missing,
        // nothing here changes it.
        val button = location.primaryButton ?: return
        val title = button.label ?: return
        val url = button.url ?: return
        val target = button.target
        layout.primaryButton.run {
            text = title
            visibility = View.VISIBLE
            // Targets other than webview and system leave the button visible with no click
            // listener set by this call.
            when (target) {
                Target.webview -> setSafeOnClickListener { openUrlInWebView(url) }
                Target.system -> setSafeOnClickListener { openUrlInBrowser(url) }
                else -> {}
            }
        }
    }

    private fun renderMap(location: Location) {
        val activity = activity ?: return
        val longitude = location.geolocation?.longitude ?: "0"
        val latitude = location.geolocation?.latitude ?: "0"
        val mapFragment = SupportMapFragment.newInstance(GoogleMapOptions().mapToolbarEnabled(false))
        // A new map fragment replaces the one in the map container on every render, using the
        // activity's fragment manager.
        activity.supportFragmentManager.beginTransaction().replace(R.id.map, mapFragment).commit()
        mapFragment.getMapAsync { map ->
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.google_map_style))
            val latLng = LatLng(latitude.toDouble(), longitude.toDouble())
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
            // A negative y scroll moves the camera up by 120 pixels, so the location point is
            // drawn that far below the center, leaving room for its info window above it.
            map.moveCamera(CameraUpdateFactory.scrollBy(0f, MAP_POINTER_POSITION_ADJUSTMENT))
            // The marker and its info window are added only when an address exists; without one
            // the map is centered but shows no marker.
            if (location.address != null) {
                map.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                    @SuppressLint("InflateParams")
                    override fun getInfoWindow(marker: Marker): View? {
                        val v = layoutInflater.inflate(R.layout.map_info, null)
                        v.findViewById<TextView>(R.id.address)!!.text = location.address
                        return v
                    }

                    override fun getInfoContents(marker: Marker): View? {
                        return null
                    }
                })
                val marker = map.addMarker(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_dot)))
                marker?.showInfoWindow()
            }
            // Runs after the map is ready whether or not a marker was added.
            hideMapOverlay()
        }
    }

    private fun hideMapOverlay() {
        // The overlay only fades to zero alpha, so it stays in the layout and keeps receiving the
        // clicks that go to onMapClicked.
        val holder = PropertyValuesHolder.ofFloat(View.ALPHA, 1F, 0F)
        val animation = ObjectAnimator.ofPropertyValuesHolder(layout.mapOverlay, holder)
        animation.duration = 300L
        // The 800 ms delay plus 300 ms fade means the overlay is fully transparent about 1.1 s
        // after the map is ready.
        animation.startDelay = 800L
        animation.start()
    }

    /**
     * Keeps the red, green and blue channels and scales only the alpha, rounding to the nearest
     * int: alpha 255 with factor 0.25 gives 64.
     */
    fun adjustAlphaColor(color: Int, factor: Float): Int {
        val alpha = Color.alpha(color)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb((alpha * factor).roundToInt(), red, green, blue)
    }

    private fun scrollScheduleToDayOfTheWeek() {
        // Starts from the middle of the int range and adds the weekday index minus one, so Monday
        // maps to 1073741823 and Wednesday to 1073741825.
        val todayPosition = (Integer.MAX_VALUE / 2) + getDayOfTheWeek() - 1
        layout.openHours.scrollToPosition(todayPosition)
        // Converts the 56 dp header width with the system display density: at density 3.0 this
        // gives 168 px.
        val headerWidth = (HEADER_WIDTH * Resources.getSystem().displayMetrics.density).toInt()
        // After 200 ms the list is pulled back by the header width, so today's item sits that far
        // from the left edge instead of flush against it.
        Handler(Looper.getMainLooper()).postDelayed({
            layout.openHours.smoothScrollBy(-headerWidth, 0)
        }, 200)
    }

    private fun getDayOfTheWeek(): Int {
        val calendar = Calendar.getInstance()
        // Numbers the week from Monday as 1 to Sunday as 7; Monday falls into the else branch.
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            Calendar.SATURDAY -> 6
            Calendar.SUNDAY -> 7
            else -> 1
        }
    }

    private fun perform(event: LocationEvent) {
        // Each event maps to exactly one handler; the two not-available events share
        // showNotAvailable and differ only in the message passed.
        when (event) {
            is LocationEvent.Call -> call(event.phone)
            is LocationEvent.ShowMap -> showMap(event.latitude, event.longitude, event.address)
            is LocationEvent.ShowImages -> showImages(event.images)
            is LocationEvent.ShowProgress -> showProgress()
            is LocationEvent.HideProgress -> hideProgress()
            is LocationEvent.ShowCallSheet -> showCallSheet(event.phone)
            is LocationEvent.ShowOpeningTab -> showOpeningTab()
            is LocationEvent.ShowAddressSheet -> showAddressSheet(event.latitude, event.longitude, event.address)
            is LocationEvent.NavigateToOverdue -> navigateToOverdue(event.overdue)
            is LocationEvent.ShowScheduleSheet -> showSchedule(event.schedule)
            is LocationEvent.ShowGooglePayment -> showGooglePayment(event.token)
            is LocationEvent.HideAuthorizeTitle -> hideAuthorizeTitle()
            is LocationEvent.ShowAuthorizeTitle -> showAuthorizeTitle()
            is LocationEvent.ShowOpeningTabSuccess -> showOpeningTabSuccess()
            is LocationEvent.ShowGooglePaymentError -> showMessageAlert(R.string.api_error)
            is LocationEvent.HideOpeningTabAfterSuccess -> hideOpeningTabAfterSuccess()
            is LocationEvent.HideOpeningTabAfterError -> hideOpeningTabAfterError(event.error)
            is LocationEvent.NavigateToAddPaymentMethod -> navigateToAddPayment()
            is LocationEvent.NavigateToLiveFeedFromCode -> navigateToLiveFeed(event.locationCode, event.feedStyle)
            is LocationEvent.NavigateToLiveFeedFromModel -> navigateToLiveFeed(event.initialFeed)
            is LocationEvent.ShowPhoneNotAvailableSheet -> showNotAvailable(getString(R.string.location_phone_not_available))
            is LocationEvent.ShowChoosePaymentMethodDialog -> showChoosePaymentMethodDialog(event.googleWalletHasPaymentMethod)
            is LocationEvent.PreauthorizeAfterGetDeviceData -> preauthorizeAfterGetDeviceData(event.token, event.nonce)
            is LocationEvent.ShowAddressNotAvailableSheet -> showNotAvailable(getString(R.string.location_address_not_available))
        }
    }

    private fun call(phone: String) {
        // Without the permission nothing is dialed here; the request result arrives in
        // onRequestPermissionsResult, which calls onCallPermissionGranted on the view model.
        if (hasPermissionToCall()) {
            val intent = Intent(Intent.ACTION_CALL)
            // The URI is built from a string resource with the raw, unformatted phone number.
            intent.data = Uri.parse(getString(R.string.location_call_phone_uri, phone))
            startActivity(intent)
        } else {
            requestCallPermissions()
        }
    }

    private fun hasPermissionToCall(): Boolean {
        // Returns false when detached, which makes call request the permission instead of dialing.
        val activity = activity ?: return false
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestCallPermissions() {
        requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 103)
    }

    private fun showMap(latitude: String, longitude: String, address: String) {
        val activity = activity ?: return
        activity.startActivity(MapActivity.intent(activity, latitude, longitude, address))
        // Overrides the transition of the activity just started, so it must follow startActivity.
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun showImages(images: List<String>) {
        val activity = activity ?: return
        // The viewer takes an ArrayList, so the list is copied into one (an empty list included).
        activity.navigateTo(ImageViewerFragment.newInstance(ArrayList(images)))
    }

    private fun openUrlInBrowser(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun openUrlInWebView(url: String) {
        activity?.navigateTo(RMWebViewFragment.newInstance(url))
    }

    private fun showOpeningTab() {
        // Does nothing when the host is not a LocationActivity; the same holds for every other tab
        // and live feed step that casts the activity.
        val activity = activity as? LocationActivity ?: return
        activity.showOpeningTab(layout.root)
    }

    fun showProgress() {
        // The overlay shown with the progress state stays visible until hideProgress, which also
        // re-enables the button.
        layout.button.setState(ProgressButton.State.IN_PROGRESS)
        layout.overlay.visibility = View.VISIBLE
    }

    fun hideProgress() {
        layout.button.setState(ProgressButton.State.ENABLED)
        layout.overlay.visibility = View.GONE
    }

    private fun showCallSheet(phone: String) {
        val activity = activity ?: return
        // The formatted number is for display only; tapping the option dials the raw number
        // through call, which checks the permission again.
        val title = getString(R.string.location_call_phone, formatPhone(phone))
        val options = arrayListOf(BottomSheetOption(title))
        BottomSheetDialog.newInstance(options)
                .addOnItemClick { call(phone) }
                .show(activity.supportFragmentManager, "Call")
    }

    private fun showAddressSheet(latitude: String, longitude: String, address: String) {
        val activity = activity ?: return
        val copyAddressOption = BottomSheetOption(getString(R.string.location_copy_location_address))
        val openInGoogleMapOption = BottomSheetOption(getString(R.string.location_open_in_google_maps))
        val options = arrayListOf(copyAddressOption)
        val mapIntent = getMapIntent(latitude, longitude, address)
        // The option to open the maps app is offered only when some activity resolves the
        // package-restricted intent, so the sheet may contain only the copy option.
        if (mapIntent.resolveActivity(activity.packageManager) != null) {
            options.add(openInGoogleMapOption)
        }
        BottomSheetDialog.newInstance(options)
                .addOnItemClick { option ->
                    when (option) {
                        // Options are matched against the instances created above, so the click
                        // handler works only with these same objects.
                        copyAddressOption -> copyLocationAddress(address)
                        openInGoogleMapOption -> openInGoogleMap(latitude, longitude, address)
                    }
                }
                .show(activity.supportFragmentManager, "Address")
    }

    private fun getMapIntent(latitude: String, longitude: String, address: String): Intent {
        val uri = getString(R.string.location_google_map_uri, latitude, longitude, address)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // Restricting the intent to one package means it resolves only when that app is installed.
        intent.setPackage("com.google.android.apps.maps")
        return intent
    }

    internal fun openInGoogleMap(latitude: String, longitude: String, address: String) {
        val activity = activity ?: return
        val mapIntent = getMapIntent(latitude, longitude, address)
        // Checks resolution again because this method is internal and can be called without the
        // sheet having checked.
        if (mapIntent.resolveActivity(activity.packageManager) != null) {
            startActivity(mapIntent)
        }
    }

    internal fun copyLocationAddress(address: String) {
        val activity = activity ?: return
        // The address replaces the clipboard's current primary clip, and a toast confirms the
        // copy.
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("", address)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, R.string.location_copy_link_message, Toast.LENGTH_SHORT).show()
    }

    private fun formatPhone(phone: String): String {
        return RMUtility.formatPhoneNumber(phone)
    }

    private fun navigateToLiveFeed(initialFeed: InitialFeedModel) {
        val activity = activity as? LocationActivity ?: return
        activity.showLiveFeed(initialFeed)
    }

    private fun navigateToLiveFeed(locationCode: String, feedStyle: Int) {
        // Unlike the model overload, this step does not use the host activity; it posts a bus
        // event carrying the code and feed style.
        SolterioApplication.getBus().post(LiveFeedPlaceCodeEntity(locationCode, feedStyle, true))
    }

    private fun navigateToAddPayment() {
        val activity = activity ?: return
        activity.startActivity(AddPaymentActivity.intent(activity, AddPaymentActivity.ExitTo.DOWN, R.drawable.ic_close))
        // Slide-up enter transition with no exit animation, matching the down exit the add payment
        // screen is given.
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.none)
    }

    /**
     * The sheet has a single option with no click handler, so it only shows the message.
     */
    private fun showNotAvailable(message: String) {
        val activity = activity ?: return
        val options = arrayListOf(BottomSheetOption(message))
        BottomSheetDialog.newInstance(options)
                .show(activity.supportFragmentManager, "Not Available")
    }

    private fun showSchedule(weekSchedule: WeekSchedule) {
        val fragmentManager = activity?.supportFragmentManager ?: return
        LocationScheduleFragment.newInstance(weekSchedule).show(fragmentManager, "Schedule")
    }

    private fun navigateToOverdue(overdue: Overdue) {
        val activity = activity ?: return
        // The scene transition bundle is created from the current activity before it starts the
        // overdue screen.
        val bundle = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
        activity.startActivity(OverdueActivity.intent(activity, overdue), bundle)
    }

    private fun perform(event: GooglePayClientViewModel.SharedEvent) {
        when (event) {
            is GooglePayClientViewModel.SharedEvent.Response -> onRequestPayment(event.resultCode, event.data)
        }
    }

    private fun showGooglePayment(token: String) {
        val activity = activity ?: return
        // A new Braintree client is built from the token on every request, replacing any earlier
        // googlePayClient.
        val braintreeClient = BraintreeClient(activity, token)
        googlePayClient = GooglePayClient(braintreeClient)
        val request = GooglePayRequest()
        // Priced in USD, with the total price status given as a raw value.
        request.setTransactionInfo(TransactionInfo.newBuilder().setTotalPriceStatus(1).setCurrencyCode("USD").build())
        // This callback reports only a failure to launch the payment sheet; the chosen payment
        // method arrives later through onRequestPayment.
        googlePayClient?.requestPayment(activity, request) { error ->
            if (error != null) {
                viewModel.googlePaymentError()
            }
        }
    }

    fun onRequestPayment(resultCode: Int, data: Intent?) {
        // A nonce goes to the view model; without one, a user cancellation and any other error are
        // reported through different view model calls.
        googlePayClient?.onActivityResult(resultCode, data) { paymentMethodNonce, error ->
            if (paymentMethodNonce != null) {
                viewModel.onNonceSelected(paymentMethodNonce.string)
            } else {
                if (error is UserCanceledException) {
                    viewModel.googlePaymentCanceled()
                } else {
                    viewModel.googlePaymentError()
                }
            }
        }
    }

    private fun showAuthorizeTitle() {
        val activity = activity ?: return
        val color = ContextCompat.getColor(activity, R.color.background)
        // Centers the title and hides the back icon, so the user cannot navigate back from the
        // toolbar during authorization.
        layout.toolbar.setTitleAlignment(SolterioToolbar.TextAlignment.CENTER)
        layout.toolbar.hide(SolterioToolbar.Item.NAVIGATION_ICON)
        layout.toolbar.setTitle(R.string.location_authorize_payment)
        // Uses the fixed background color without saving it to toolbarColor, so hideAuthorizeTitle
        // can restore the scroll-derived color.
        layout.toolbar.setBackgroundColor(color)
        setStatusBarColor(color)
    }

    private fun hideAuthorizeTitle() {
        setStatusBarColor(toolbarColor)
        layout.toolbar.setBackgroundColor(toolbarColor)
        layout.toolbar.show(SolterioToolbar.Item.NAVIGATION_ICON)
        layout.toolbar.setTitle("")
    }

    private fun showOpeningTabSuccess() {
        val activity = activity as? LocationActivity ?: return
        activity.showOpeningTabSuccess {
            viewModel.onOpeningTabSuccess()
        }
    }

    private fun hideOpeningTabAfterSuccess() {
        val activity = activity as? LocationActivity ?: return
        activity.hideOpeningTabAfterSuccess()
    }

    private fun hideOpeningTabAfterError(error: Error) {
        val activity = activity as? LocationActivity ?: return
        // The error animation plays first; 500 ms after it finishes, the tab view is hidden and
        // only then is the error routed.
        activity.showOpeningTabError {
            Handler(Looper.getMainLooper()).postDelayed({
                activity.hideOpeningTabAfterError {
                    // A payment method or overdue error goes to the view model, a message error is
                    // shown as an alert, and anything else shows the global error whose retry
                    // opens the tab again.
                    when (error) {
                        is Error.NeedPaymentMethod -> viewModel.onNeedPaymentMethod()
                        is Error.HasOverdue -> viewModel.onHasOverdue()
                        is Error.Message -> showMessageAlert(error.message)
                        else -> showGlobalError { viewModel.onOpenTabClicked() }
                    }
                }
            }, 500)
        }
    }

    private fun showGlobalError(doOnTry: () -> Unit) {
        val activity = activity ?: return
        // Only a LocationActivity host shows the error; its retry first hides the error screen and
        // then runs doOnTry.
        if (activity is LocationActivity) {
            activity.showGlobalError {
                activity.hideGlobalError()
                doOnTry()
            }
        }
    }

    private fun showLoading() {
        layout.progress.playAnimation()
        layout.progress.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        layout.progress.cancelAnimation()
        // Uses INVISIBLE rather than GONE, so the loader keeps its space in the layout.
        layout.progress.visibility = View.INVISIBLE
    }

    private fun showChoosePaymentMethodDialog(googleWalletHasPaymentMethod: Boolean) {
        val activity = activity ?: return
        // The dialog's flag is the inverse of whether the wallet already has a payment method.
        val acceptGooglePay = !googleWalletHasPaymentMethod
        val dialog = GooglePayProposalDialogFragment.newInstance(acceptGooglePay)
        dialog.setSuccessListener {
            // Accepting stores Google Pay as the default in preferences before the view model is
            // told.
            SolterioPreferences.putBooleanPref("key_pay_with_google_is_default", true)
            viewModel.onGooglePaySelectedAsDefault()
        }
        dialog.setDeclineListener {
            // Declining waits 400 ms before opening the add payment screen.
            Handler(Looper.getMainLooper()).postDelayed({
                navigateToAddPayment()
            }, 400)
        }
        dialog.show(activity.supportFragmentManager, "")
    }

    private fun preauthorizeAfterGetDeviceData(token: String, nonce: String) {
        val context = context ?: return
        val braintreeClient = BraintreeClient(context, token)
        val dataCollector = DataCollector(braintreeClient)
        // The error argument is ignored, so preauthorize runs with whatever device data the
        // collector returns.
        dataCollector.collectDeviceData(context) { deviceData, _ ->
            viewModel.preauthorize(nonce, deviceData)
        }
    }

    companion object {
        /**
         * Opacity removed from TRANSPARENCY_FLOOR at the top of the page; their difference, 0.25,
         * is the lowest alpha factor.
         */
        private const val MAX_TOOLBAR_OPACITY = 0.65F
        private const val TRANSPARENCY_FLOOR = 0.9F
        /**
         * Width in dp that the schedule list is pulled back after scrolling to today.
         */
        private const val HEADER_WIDTH = 56
        /**
         * Vertical camera shift in pixels that places the marker below the map's center.
         */
        private const val MAP_POINTER_POSITION_ADJUSTMENT = -120F
        private const val ARG_LOCATION_CODE = "LOCATION CODE"

        fun newInstance(locationCode: String): LocationFragment {
            val fragment = LocationFragment()
            // Stores the code under the key read by getLocationCode, which the view model needs
            // when it is first accessed.
            fragment.arguments = bundleOf(ARG_LOCATION_CODE to locationCode)
            return fragment
        }

    }

}
