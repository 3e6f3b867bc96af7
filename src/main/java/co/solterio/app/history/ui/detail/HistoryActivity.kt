/*
 * Shows the detail of one past tab. The activity reads a history id from its launching intent,
 * passes it to a Koin-supplied HistoryViewModel, and from then on only reacts to what that view
 * model emits. State goes through render, which runs the loading animation, fills the receipt,
 * place, closing time, payment method and map, or shows a retry error. One-shot events go through
 * perform, which opens the map screen, the issue screen or the taxes-and-fees sheet. Click
 * listeners only forward actions to the view model, so it decides which event follows.
 */
package co.solterio.app.history.ui.detail

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.View
import androidx.annotation.DrawableRes
import androidx.transition.TransitionManager
import co.solterio.RMBaseActivity
import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.core.data.model.PaymentNetwork
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.core.ui.Error
import co.solterio.app.core.ui.TaxesAndFeesBottomSheet
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.app.help.domain.model.Issue
import co.solterio.app.help.ui.issue.list.IssuesActivity
import co.solterio.app.history.domain.model.HistoryTab
import co.solterio.app.map.ui.MapActivity
import co.solterio.databinding.ActivityHistoryBinding
import co.solterio.rooamapp.R
import coil.load
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.transition.MaterialFadeThrough
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class HistoryActivity : RMBaseActivity() {

    /**
     * Built on first access, which happens in initListeners. Its Koin factory receives
     * getHistoryId(), so the activity must have been started through intent() with the id extra.
     */
    private val viewModel: HistoryViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<HistoryViewModel> { parametersOf(getHistoryId()) }
    }

    /**
     * Assigned in onCreate before initListeners runs. Every listener and observer reads it, so
     * using it before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var layout: ActivityHistoryBinding

    //*****************************************************************************
    //region LifeCycle
    //*****************************************************************************

    override fun onBackPressed() {
        super.onBackPressed()
        // Must come after super.onBackPressed() so that the two animation resources replace the
        // default transition of the finish it triggers.
        overridePendingTransition(R.anim.enter_from_left_25, R.anim.exit_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Set on the window before super.onCreate, so the slide-in is already in place when the
        // content is attached.
        window.enterTransition = Slide(Gravity.END)

        super.onCreate(savedInstanceState)

        layout = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(layout.root)
        setFullscreen()
        setStatusBarColor(R.color.background_90)
        initViews()
        initListeners()
    }

    //*****************************************************************************
    //region Initializations
    //*****************************************************************************

    private fun initViews() {

    }

    private fun initListeners() {
        // Routing the toolbar's navigation icon through onBackPressed gives it the same custom
        // exit animation as the system back action.
        layout.toolbar.setNavigationOnClickListener { onBackPressed() }
        layout.toolbar.setActionButtonOnClickListener { viewModel.onHelpClicked() }

        layout.mapOverlay.setSafeOnClickListener { viewModel.onMapClicked() }
        // The label and the info icon trigger the same view model call, so either one leads to the
        // same taxes-and-fees event.
        layout.taxesAndFeesLabel.setSafeOnClickListener { viewModel.onTaxesAndFeesInfoClicked() }
        layout.taxesAndFeesInfoIcon.setSafeOnClickListener { viewModel.onTaxesAndFeesInfoClicked() }

        with(viewModel) {
            // State observation is bound to this activity's lifecycle, and every emission is
            // passed to render.
            state.observe(this@HistoryActivity) { render(it) }
            // Events use a separate observer wrapped in UIEventObserver, which hands each one to
            // perform instead of render.
            event.observe(this@HistoryActivity, UIEventObserver { perform(it) })
        }
    }

    //*****************************************************************************
    //region Render
    //*****************************************************************************

    private fun render(state: HistoryViewModel.ViewState) {
        // The Success and Error branches both stop the loading animation before doing their own
        // work.
        when (state) {
            is HistoryViewModel.ViewState.Loading -> showLoading()
            is HistoryViewModel.ViewState.Success -> onLoadHistoryTabSuccess(state.historyTab)
            is HistoryViewModel.ViewState.Error -> onLoadHistoryTabError(state.errorType)
        }
    }

    /**
     * Each optional row becomes visible only when its value is non-null. Apart from the discount
     * label, this method never hides a row again, so a later render with fewer values leaves
     * earlier rows showing.
     */
    private fun render(tab: HistoryTab) {
        // A fresh adapter is built on every render. A null item list leaves any adapter that is
        // already set.
        tab.items?.let { layout.items.adapter = HistoryTabItemsAdapter(this, it) }

        tab.receipt?.let { r ->

            r.subTotal?.let {
                layout.run {
                    subtotalValue.text = formatPrice(it)
                    subtotalValue.visibility = View.VISIBLE
                    subtotalLabel.visibility = View.VISIBLE
                }
            }

            // Unlike the other amounts, this text is always written when a receipt exists, and its
            // visibility is not changed here.
            layout.taxesAndFeesValue.text = formatPrice(r.taxesAndFees)

            r.tip?.let {
                layout.run {
                    tipValue.text = formatPrice(it)
                    tipValue.visibility = View.VISIBLE
                    tipLabel.visibility = View.VISIBLE
                }
            }

            r.total?.let {
                layout.run {
                    totalValue.text = formatPrice(it)
                    totalValue.visibility = View.VISIBLE
                    totalLabel.visibility = View.VISIBLE
                }
            }

            r.serviceCharges?.let {
                layout.run {
                    serviceChargeValue.text = formatPrice(it)
                    serviceChargeValue.visibility = View.VISIBLE
                    serviceChargeLabel.visibility = View.VISIBLE
                }
            }

            // The credit row needs both the hasCredit flag and a non-null creditApplied value.
            if (r.hasCredit) {
                r.creditApplied?.let {
                    layout.run {
                        // formatNegativePrice removes every minus sign first, so "-5.00" fills the
                        // negative template as "5.00" and the sign is not doubled.
                        creditAppliedValue.text = formatNegativePrice(it)
                        creditAppliedValue.visibility = View.VISIBLE
                        creditAppliedLabel.visibility = View.VISIBLE
                    }
                }
            }

            r.partialPayments?.let {
                layout.run {
                    paymentAppliedValue.text = formatNegativePrice(it)
                    paymentAppliedValue.visibility = View.VISIBLE
                    paymentAppliedLabel.visibility = View.VISIBLE
                }
            }

            // The only row here that is set in both directions, so it follows hasDiscounts on
            // every render.
            layout.withDiscountLabel.visibility = if (r.hasDiscounts) View.VISIBLE else View.GONE

            r.ticketNumber?.let { ticketNumber ->
                layout.run {
                    ticketNumberValue.text = formatTicketNumber(ticketNumber)
                    ticketNumberValue.visibility = View.VISIBLE
                    ticketNumberLabel.visibility = View.VISIBLE
                    // The title uses the raw ticket number, while the value row above shows the
                    // formatted one.
                    toolbar.setTitle(getString(R.string.history_tab_number, ticketNumber))
                }
            }
        }

        tab.place?.let { place ->
            layout.run {
                name.text = place.name
                address.text = place.address
            }
            place.logo?.let {
                // Coil loads the logo and shows the same drawable as the placeholder and on error.
                layout.logo.load(it) {
                    placeholder(R.drawable.bg_dark_grey_r4)
                    error(R.drawable.bg_dark_grey_r4)
                }
            }
        }

        // The closed row appears only when both time and checkOut are present. The check-out
        // string is shown unformatted.
        tab.time?.let { time -> time.checkOut?.let { checkOut -> layout.run { closedValue.text = checkOut; closedValue.visibility = View.VISIBLE; closedLabel.visibility = View.VISIBLE } } }

        tab.paymentMethod?.let {
            layout.paymentMethodIcon.load(getPaymentIcon(it))

            layout.run {
                paymentMethodLabel.text = it.label
                paymentMethodGroup.visibility = View.VISIBLE
            }
        }

        renderMap(tab)

        // Must run before the visibility change so that TransitionManager records the starting
        // state and fades the content in.
        TransitionManager.beginDelayedTransition(layout.root, MaterialFadeThrough())
        layout.content.visibility = View.VISIBLE
    }

    private fun renderMap(tab: HistoryTab) {
        // The map is set up only when geolocation exists. A missing coordinate falls back to "0",
        // so a null latitude with longitude "-73.9" centers at (0.0, -73.9).
        tab.place?.geolocation?.let { g ->
            val longitude = g.longitude ?: "0"
            val latitude = g.latitude ?: "0"

            val mapFragment = SupportMapFragment.newInstance(GoogleMapOptions().mapToolbarEnabled(false))

            // replace, rather than add, swaps out any fragment already in the container when
            // render runs again.
            supportFragmentManager.beginTransaction()
                .replace(R.id.map, mapFragment).commit()

            mapFragment.getMapAsync { googleMap ->

                googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        this,
                        R.raw.google_map_style
                    )
                )

                val center = LatLng(latitude.toDouble(), longitude.toDouble())
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 16f))

                val markerOptions = MarkerOptions()
                    .position(center)
                    .icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.map_dot)
                    )

                googleMap.addMarker(markerOptions)

                // The overlay starts fading only once the map is ready, so the map is not exposed
                // half-drawn.
                hideMapOverlay()
            }

            // Runs right away, before getMapAsync delivers the map.
            layout.mapLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Wallet checks come first, so a Google Pay or Apple Pay method gets the wallet icon whatever
     * its network. The inner when covers the enum exhaustively, so adding a PaymentNetwork
     * constant will not compile until it is mapped here.
     */
    @DrawableRes
    private fun getPaymentIcon(paymentMethod: PaymentMethod): Int =
        when {
            paymentMethod.isGooglePay() -> R.drawable.ic_cc_google_pay
            paymentMethod.isApplePay() -> R.drawable.ic_cc_apple_pay
            else -> {
                when (paymentMethod.paymentNetwork) {
                    PaymentNetwork.MASTERCARD -> R.drawable.ic_cc_mastercard
                    PaymentNetwork.DINERS -> R.drawable.ic_cc_diners_club
                    PaymentNetwork.DISCOVER -> R.drawable.ic_cc_discover
                    PaymentNetwork.VISA -> R.drawable.ic_cc_visa
                    PaymentNetwork.AMEX -> R.drawable.ic_cc_amex
                    PaymentNetwork.JCB -> R.drawable.ic_cc_jcb
                    PaymentNetwork.OTHER -> R.drawable.ic_cc_other
                }
            }
        }

    private fun showLoading() {
        layout.progress.visibility = View.VISIBLE
        layout.progress.playAnimation()

    }

    private fun hideLoading() {
        layout.progress.cancelAnimation()
        layout.progress.visibility = View.GONE
    }

    private fun onLoadHistoryTabSuccess(historyTab: HistoryTab) {
        hideLoading()
        render(historyTab)
    }

    private fun onLoadHistoryTabError(errorType: Error) {
        hideLoading()
        // errorType is not read, so every error shows the same screen, and retry calls
        // loadHistoryTab again.
        showGlobalError { viewModel.loadHistoryTab() }
    }

    private fun showGlobalError(doOnTry: () -> Unit) {
        layout.globalError.show()
        // Retry starts the reload first and then hides the error. The listener is set again on
        // each call, replacing the previous one.
        layout.globalError.setOnTryAgainClickListener {
            doOnTry.invoke()
            layout.globalError.hide()
        }
    }

    private fun showMap(latitude: String, longitude: String, address: String) {
        startActivity(MapActivity.intent(this, latitude, longitude, address))
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun formatPrice(price: String) = getString(R.string.price_with_dollar, price)

    private fun formatNegativePrice(price: String) =
        getString(R.string.negative_price_with_dollar, price.replace("-", ""))

    private fun formatTicketNumber(ticketNumber: String) =
        getString(R.string.history_ticket_number_format, ticketNumber)

    /**
     * Each !! throws if the activity was launched without the extra that intent() adds.
     */
    private fun getHistoryId() = intent!!.extras!!.getString(EXTRA_KEY_HISTORY_ID)!!

    private fun navigateToHelp(historyTab: HistoryTab) {
        // toIssueSummary, defined below, copies the tab with the place name, date, logo and a
        // dollar-prefixed total.
        val issueSummary = historyTab.toIssueSummary()
        startActivity(
            IssuesActivity.intent(
                this,
                getString(R.string.help_report_an_issue),
                Issue.Type.CHECKOUT,
                issueSummary
            )
        )
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun showTaxesAndFeesDialog(tax: String, fees: String) {
        // The tag names the sheet in the fragment manager.
        TaxesAndFeesBottomSheet.newInstance(tax, fees).show(supportFragmentManager, "TaxesAndFees")
    }

    private fun hideMapOverlay() {
        // Only the alpha changes, fading from 1 to 0 over 300 ms after an 800 ms delay. The
        // overlay stays in the layout and clickable, so it remains the tap target that calls
        // onMapClicked.
        ObjectAnimator.ofPropertyValuesHolder(
            layout.mapOverlay,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        ).apply {
            duration = 300L
            startDelay = 800L
        }.start()
    }

    private fun perform(event: HistoryEvent) {
        when(event) {
            is HistoryEvent.ShowMap -> showMap(event.latitude, event.longitude, event.address)
            is HistoryEvent.NavigateToHelp -> navigateToHelp(event.historyTab)
            is HistoryEvent.ShowTaxesAndFeesDialog -> showTaxesAndFeesDialog(event.tax, event.fees)
        }
    }

    //*****************************************************************************
    //region Companion Object
    //*****************************************************************************

    companion object {
        /**
         * The same key is written by intent() and read by getHistoryId, so the two must stay in
         * sync.
         */
        private const val EXTRA_KEY_HISTORY_ID = "HISTORY_ID"

        @JvmStatic
        fun intent(context: Context, historyId: String): Intent =
            Intent(context, HistoryActivity::class.java).apply {
                putExtra(EXTRA_KEY_HISTORY_ID, historyId)
            }
    }
}

/**
 * The tab as the issue screen shows it. The copy fills only the summary fields the issue screen
 * needs; a missing time or receipt gives an empty string instead of null.
 */
fun HistoryTab.toIssueSummary() = copy(
    name = place?.name,
    date = if (time != null) time.date else "",
    logo = place?.logo,
    amount = if (receipt != null) "$" + receipt.total else ""
)
