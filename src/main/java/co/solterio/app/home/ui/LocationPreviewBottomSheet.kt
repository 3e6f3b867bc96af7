/*
 * Shows a bottom sheet that previews one Location taken from its arguments and lets the user open
 * a tab there. Clicks go to PreviewViewModel, and the PreviewEvent stream it emits drives the
 * progress button, Google Pay through Braintree, a payment-choice dialog, device-data
 * preauthorization and navigation. Google Pay results arrive through an Otto bus subscription that
 * is active between onAttach and onDetach, and they are handed to the client built in
 * showGooglePayment. Opening a tab and adding a payment method both dismiss the sheet first and
 * act later, in onDismiss and onStop, driven by flags.
 */
package co.solterio.app.home.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import co.solterio.SolterioApplication
import co.solterio.app.core.ui.ProgressButton
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.app.core.ui.dialogs.MessageDialog
import co.solterio.app.location.domain.model.Location
import co.solterio.app.location.domain.model.Location.Status
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.payment.ui.AddPaymentActivity
import co.solterio.data.model.eventmodels.GooglePayActivityResult
import co.solterio.databinding.FragmentLocationPreviewBinding
import co.solterio.fragments.Dialogs.brand_new.GooglePayProposalDialogFragment
import co.solterio.rooamapp.R
import co.solterio.utils.SolterioPreferences
import coil.load
import coil.transform.RoundedCornersTransformation
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.GooglePayClient
import com.braintreepayments.api.GooglePayRequest
import com.braintreepayments.api.UserCanceledException
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.otto.Subscribe
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Create instances through newInstance, because the location getter needs the argument it stores.
 */
class LocationPreviewBottomSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * The same key is used to write the argument in newInstance and to read it in the location
         * getter.
         */
        private const val EXTRA_KEY_LOCATION = "LOCATION"

        fun newInstance(location: Location): LocationPreviewBottomSheet {
            return LocationPreviewBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_KEY_LOCATION, location)
                }
            }
        }
    }

    /**
     * Koin builds the view model lazily with location.code as its parameter, so the arguments must
     * already be set when it is first touched.
     */
    private val viewModel: PreviewViewModel by viewModel {
        parametersOf(location.code)
    }

    /**
     * Scoped to the host activity, so calls made here reach the screen that hosts the sheet.
     */
    private val sharedViewModel: HomeSharedViewModel by sharedViewModel()

    /**
     * Reads the bundle again on every access, and the !! throws if the fragment was created
     * without newInstance.
     */
    private val location: Location get() = arguments?.getParcelable(EXTRA_KEY_LOCATION)!!

    /**
     * Set once the sheet is dismissed so that onStop, not the click handler, starts the
     * add-payment screen.
     */
    private var navigateToAddPaymentOnStop = false
    /**
     * mustOpenTab and locationCode are set together in openTabAfterDismiss and read in onDismiss.
     */
    private var mustOpenTab = false
    private var locationCode: String? = null

    /**
     * Stays null until a ShowGooglePayment event arrives, and onRequestPayment ignores results
     * while it is null.
     */
    private var googlePayClient: GooglePayClient? = null

    /**
     * Assigned in onCreateView, so hideProgress or showProgress called before that throws.
     */
    private lateinit var layout: FragmentLocationPreviewBinding

    private fun initListeners() {
        layout.close.setOnClickListener {
            dismiss()
        }

        layout.noImageTopGap.setOnClickListener {
            dismiss()
        }

        layout.more.setOnClickListener {
            sharedViewModel.onShowLocationClicked(location.code)
            // The host is told first, and the sheet closes 500 ms later; allowing state loss keeps
            // the delayed dismiss from failing if the state was saved in the meantime.
            Handler(Looper.getMainLooper()).postDelayed(
                ::dismissAllowingStateLoss,
                500L
            )
        }

        layout.button.setOnClickListener {
            viewModel.onOpenTabClicked()
        }

        // Tied to viewLifecycleOwner, so events stop reaching perform once the view is destroyed.
        viewModel.event.observe(viewLifecycleOwner, UIEventObserver(::perform))
    }

    private fun initViews() {
        val context = requireContext()
        layout.button.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_grey))

        layout.name.text = location.name

        layout.brief.text = location.brief

        // The logo is loaded only when it is non-null; a failed load shows the plain dark
        // background.
        location.logo?.let { url ->
            layout.logo.load(url) {
                fallback(R.drawable.bg_very_dark_grey_r4)
                error(R.drawable.bg_very_dark_grey_r4)
            }
        }

        // Only the group that matches whether there is an image is shown here; the other keeps its
        // visibility from the layout.
        if (location.image == null) {
            layout.noImageGroup.visibility = View.VISIBLE
        } else {
            layout.imageGroup.visibility = View.VISIBLE

            layout.image.load(location.image) {
                fallback(R.drawable.bg_very_dark_grey_r4)
                error(R.drawable.bg_very_dark_grey_r4)
                transformations(RoundedCornersTransformation(resources.getDimension(R.dimen.four)))
            }
        }

        // CLOSED and COMING_SOON hide the button with INVISIBLE so it keeps its space; COMING_SOON
        // also hides the more links and centres the brief, and other statuses keep the layout
        // defaults.
        when (location.status) {
            Status.OPEN -> {
                layout.more.visibility = View.VISIBLE
                layout.moreLeft.visibility = View.VISIBLE
                layout.brief.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                layout.warningText.visibility = View.GONE
                layout.button.visibility = View.VISIBLE
            }

            Status.CLOSED -> {
                layout.more.visibility = View.VISIBLE
                layout.moreLeft.visibility = View.VISIBLE
                layout.brief.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                layout.warningText.visibility = View.VISIBLE
                layout.warningText.text = getString(R.string.location_warning_currently_closed)
                layout.warningText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_red, 0, 0, 0)
                layout.button.visibility = View.INVISIBLE
            }

            Status.COMING_SOON -> {
                layout.more.visibility = View.INVISIBLE
                layout.moreLeft.visibility = View.INVISIBLE
                layout.brief.textAlignment = View.TEXT_ALIGNMENT_CENTER
                layout.warningText.visibility = View.VISIBLE
                layout.warningText.text = getString(R.string.location_warning_coming_soon)
                layout.warningText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_white, 0, 0, 0)
                layout.button.visibility = View.INVISIBLE
            }

            else -> Unit
        }
    }

    /**
     * Collects Braintree device data with the token, then preauthorizes with the nonce and that
     * data; the collection error is ignored, and the call returns quietly if the fragment is
     * detached.
     */
    private fun preauthorizeAfterGetDeviceData(token: String, nonce: String) {
        val context = context ?: return
        val braintreeClient = BraintreeClient(context, token)
        DataCollector(braintreeClient).collectDeviceData(context) { deviceData, _ ->
            viewModel.preauthorize(nonce, deviceData)
        }
    }

    /**
     * The dialog gets the negated flag; accepting saves Google Pay as the default and tells the
     * view model, and declining goes to add payment.
     */
    private fun showChoosePaymentMethodDialog(googleWalletHasPaymentMethod: Boolean) {
        val activity = activity ?: return
        GooglePayProposalDialogFragment.newInstance(googleWalletHasPaymentMethod.not()).apply {
            setSuccessListener {
                SolterioPreferences.putBooleanPref("key_pay_with_google_is_default", true)
                viewModel.onGooglePaySelectedAsDefault()
            }
            setDeclineListener {
                navigateToAddPaymentAfterDismiss()
            }
        }.show(activity.supportFragmentManager, "")
    }

    /**
     * Each call replaces googlePayClient with a new one; the request gives only price status 1 and
     * USD, and the selected card comes back later through onRequestPayment.
     */
    private fun showGooglePayment(token: String) {
        val activity = activity ?: return
        googlePayClient = GooglePayClient(BraintreeClient(activity, token))
        val googleWalletRequest = GooglePayRequest().apply {
            transactionInfo = TransactionInfo.newBuilder()
                .setTotalPriceStatus(1)
                .setCurrencyCode("USD")
                .build()
        }
        // This callback reports only a failure to start the request.
        googlePayClient?.requestPayment(activity, googleWalletRequest) { error ->
            if (error != null) {
                viewModel.googlePaymentError()
            }
        }
    }

    /**
     * Skipped when the sheet is not visible, so the message is dropped rather than queued.
     */
    private fun showMessageAlert(@StringRes messageId: Int) {
        if (isVisible.not()) return
        val activity = activity ?: return
        val message = getString(messageId)
        val title = getString(R.string.button_title_ok)
        MessageDialog.build(message, title).show(activity.supportFragmentManager, "")
    }

    fun hideProgress() {
        layout.button.state = ProgressButton.State.ENABLED
    }

    fun showProgress() {
        layout.button.state = ProgressButton.State.IN_PROGRESS
    }

    /**
     * Opens add payment as a screen that slides up and closes downward with a close icon.
     */
    private fun navigateToAddPayment() {
        val activity = activity ?: return
        activity.startActivity(
            AddPaymentActivity.intent(activity, AddPaymentActivity.ExitTo.DOWN, R.drawable.ic_close)
        )
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.none)
    }

    /**
     * onStop reads the flag rather than this method, so the add-payment screen opens as the sheet
     * goes away.
     */
    private fun navigateToAddPaymentAfterDismiss() {
        dismiss()
        navigateToAddPaymentOnStop = true
    }

    /**
     * The flags are set before dismiss() because onDismiss reads them.
     */
    private fun openTabAfterDismiss(locationCode: String) {
        mustOpenTab = true
        this.locationCode = locationCode
        dismiss()
    }

    /**
     * The when covers each PreviewEvent subtype listed, and each one maps to exactly one handler.
     */
    private fun perform(event: PreviewEvent) {
        when (event) {
            is PreviewEvent.ShowProgress -> showProgress()
            is PreviewEvent.HideProgress -> hideProgress()
            is PreviewEvent.NavigateToAddPaymentMethod -> navigateToAddPaymentAfterDismiss()
            is PreviewEvent.OpenTab -> openTabAfterDismiss(event.locationCode)
            is PreviewEvent.ShowGooglePayment -> showGooglePayment(event.token)
            is PreviewEvent.ShowGooglePaymentError -> showMessageAlert(R.string.api_error)
            is PreviewEvent.ShowChoosePaymentMethodDialog -> showChoosePaymentMethodDialog(event.googleWalletHasPaymentMethod)
            is PreviewEvent.PreauthorizeAfterGetDeviceData -> preauthorizeAfterGetDeviceData(event.token, event.nonce)
        }
    }

    /**
     * The window animation can be set only here, once the dialog and its window exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.apply {
            windowAnimations = R.style.NeedHelpDialogAnimation
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers for GooglePayActivityResult; onDetach removes the registration.
        SolterioApplication.getBus().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before onCreateDialog for the theme to take effect.
        setStyle(STYLE_NORMAL, R.style.LocationPreviewSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Show the sheet fully expanded right away
            setOnShowListener { di ->
                val sheet = di as BottomSheetDialog
                // design_bottom_sheet is the Material container that holds the content; the null
                // check skips expansion if it cannot be found.
                val bottomSheet = sheet.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates through the fragment's own layoutInflater without a parent; the root becomes
        // the sheet content.
        layout = FragmentLocationPreviewBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onDetach() {
        super.onDetach()
        SolterioApplication.getBus().unregister(this)
    }

    /**
     * The tab opens only after the sheet is gone, and only when a location code was recorded.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (mustOpenTab) {
            locationCode?.let { sharedViewModel.openTab(it) }
        }
    }

    /**
     * Otto calls this on the bus; a non-null result gives the nonce, a UserCanceledException means
     * the user cancelled, and anything else is reported as an error.
     */
    @Subscribe
    fun onRequestPayment(activityResult: GooglePayActivityResult) {
        googlePayClient?.onActivityResult(activityResult.resultCode, activityResult.data) { result, error ->
            when {
                result != null -> viewModel.onNonceSelected(result.string)
                error is UserCanceledException -> viewModel.googlePaymentCanceled()
                else -> viewModel.googlePaymentError()
            }
        }
    }

    /**
     * Besides opening add payment, hides the bottom navigation when the host is MainActivity.
     */
    override fun onStop() {
        super.onStop()
        if (navigateToAddPaymentOnStop) {
            navigateToAddPayment()
            (this.activity as? MainActivity)?.hideBottomNavigation()
        }
    }

    /**
     * initViews runs before initListeners, so the views are filled before any click or event can
     * act on them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }
}
