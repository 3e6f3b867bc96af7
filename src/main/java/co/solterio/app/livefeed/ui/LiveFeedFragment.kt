/*
 * Shows the live state of an open tab and lets the user act on it: its items, tip, totals, payment
 * method and account credit, plus applying a promo code and closing the tab. LiveFeedViewModel
 * drives the screen through four LiveData streams, each handled by its own render overload, and
 * through one-shot events handled in perform. User input travels back to the view model through
 * the two text watchers and the click listeners. A Google Pay request is started on a
 * GooglePayClient kept in a field, and its result comes back later as a bus event for that same
 * client. Closing-tab animations are handed to the host activity, which must implement ClosingTab.
 */
package co.solterio.app.livefeed.ui

import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import co.solterio.SolterioApplication
import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.core.data.model.PaymentNetwork
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.core.ui.AreYouSureBottomSheet
import co.solterio.app.core.ui.BottomSheetDialog
import co.solterio.app.core.ui.BottomSheetOption
import co.solterio.app.core.ui.ClosingTab
import co.solterio.app.core.ui.Error
import co.solterio.app.core.ui.KeyboardEventListener
import co.solterio.app.core.ui.OnBackPressedContract
import co.solterio.app.core.ui.ProgressButton
import co.solterio.app.core.ui.ProgressSmallButton
import co.solterio.app.core.ui.TaxesAndFeesBottomSheet
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.app.core.ui.dialogs.ApplyPromotionSuccessDialog
import co.solterio.app.core.ui.dialogs.MessageDialog
import co.solterio.app.location.domain.model.LiveFeed
import co.solterio.app.overdue.domain.model.Overdue
import co.solterio.app.overdue.ui.OverdueActivity
import co.solterio.app.payment.ui.AddPaymentActivity
import co.solterio.app.payment.ui.PaymentsBottomSheet
import co.solterio.data.model.eventmodels.GooglePayActivityResult
import co.solterio.data.model.eventmodels.PaymentAdded
import co.solterio.data.model.eventmodels.PaymentSelected
import co.solterio.data.model.responsemodels.ReferDataModel
import co.solterio.databinding.FragmentLiveFeedBinding
import co.solterio.fragments.RMBaseFragment
import co.solterio.rooamapp.R
import co.solterio.utils.CustomTypefaceSpan
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.GooglePayClient
import com.braintreepayments.api.GooglePayRequest
import com.braintreepayments.api.UserCanceledException
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.WalletConstants
import com.google.android.material.transition.platform.MaterialFadeThrough
import com.google.gson.Gson
import com.squareup.otto.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class LiveFeedFragment : RMBaseFragment(), OnBackPressedContract {

    internal val viewModel: LiveFeedViewModel by viewModel()

    /**
     * Keeps the custom tip to at most two decimals by reverting an edit that adds a third. It
     * removes itself before each programmatic setText so that change does not re-enter
     * afterTextChanged.
     */
    private val customTipTextWatcher: TextWatcher = object : TextWatcher {

        // Text as it was just before the current edit, captured in beforeTextChanged so that
        // afterTextChanged can restore it.
        var oldText: String = ""

        override fun afterTextChanged(s: Editable) {
            val newText = s.toString()
            // A lone "." is replaced with "0.", and the cursor moves to the end. The rest of this
            // call still runs, so the view model receives the new field text "0.".
            if (newText == ".") {
                layout.customTip.apply {
                    removeTextChangedListener(customTipTextWatcher)
                    setText("0.")
                    setSelection(text.toString().length)
                    addTextChangedListener(customTipTextWatcher)
                }
            }

            // Worked example: with "12.34" in the field, typing 5 gives "12.345", whose part after
            // the dot is "345" (three characters), so the field goes back to "12.34" and the view
            // model is not told.
            if (newText.split(".").size == 2) {
                val decimals = newText.split(".")[1]
                if (decimals.length > 2) {
                    layout.customTip.apply {
                        removeTextChangedListener(customTipTextWatcher)
                        setText(oldText)
                        setSelection(text.toString().length)
                        addTextChangedListener(customTipTextWatcher)
                    }
                    return
                }
            }
            // Reads the field rather than newText, so a value rewritten above (such as "0.") is
            // the one that is sent.
            viewModel.onCustomTipChanged(layout.customTip.text.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            oldText = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * Forwards every change of the promo code field to the view model, including the clear done
     * after a promo is applied.
     */
    private val codeTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.onCodeChanged(layout.code.text.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    companion object {
        private const val KEY_PLACE_ID = "key_place_id"
        private const val KEY_IS_TICKET_NUMBER_VERSION = "key_is_ticket_number_version"
        private const val KEY_INITIAL_FEED_MODEL = "key_initial_feed_model"

        /**
         * Each builder stores the place code under KEY_PLACE_ID, which onViewCreated copies into
         * viewModel.locationCode.
         */
        fun builder(placeCode: String) = LiveFeedFragment().apply {
            val bundle = Bundle()
            bundle.putString(KEY_PLACE_ID, placeCode)
            arguments = bundle
        }

        fun builderTicketVersion(placeCode: String) = LiveFeedFragment().apply {
            val bundle = Bundle()
            bundle.putString(KEY_PLACE_ID, placeCode)
            bundle.putBoolean(KEY_IS_TICKET_NUMBER_VERSION, true)
            arguments = bundle
        }

        /**
         * The model travels through the arguments Bundle as a Gson JSON string and is decoded with
         * Gson in onViewCreated.
         */
        fun builder(initialFeedModel: InitialFeedModel) = LiveFeedFragment().apply {
            val bundle = Bundle()
            bundle.putString(KEY_INITIAL_FEED_MODEL, Gson().toJson(initialFeedModel))
            bundle.putString(KEY_PLACE_ID, initialFeedModel.placeCode)
            arguments = bundle
        }

        fun builderTicketVersion(initialFeedModel: InitialFeedModel) = LiveFeedFragment().apply {
            val bundle = Bundle()
            bundle.putString(KEY_INITIAL_FEED_MODEL, Gson().toJson(initialFeedModel))
            bundle.putString(KEY_PLACE_ID, initialFeedModel.placeCode)
            bundle.putBoolean(KEY_IS_TICKET_NUMBER_VERSION, true)
            arguments = bundle
        }
    }

    /**
     * Set anew by showGooglePayment for each request and read back in onRequestPayment, so the
     * activity result reaches the client that started the request. It stays null until the first
     * request.
     */
    private var googlePayClient: GooglePayClient? = null

    private lateinit var adapter: LiveFeedItemsAdapter
    /**
     * Created at most once, on the first LiveFeed render, by setKeyboardEventListener.
     */
    private var keyboardEventListener: KeyboardEventListener? = null
    /**
     * Mirrors the keyboard state so renderLiveFeed does not show the close button while the
     * keyboard is open.
     */
    private var keyboardIsOpen: Boolean = false
    /**
     * One deferred UI action, run once on the next onResume and then reset. A later assignment
     * replaces an earlier one that has not run yet.
     */
    private var doOnResume: () -> Unit = {}

    internal lateinit var layout: FragmentLiveFeedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialFadeThrough()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layout = FragmentLiveFeedBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration here is paired with the unregister in onDetach. The base-class flag is
        // cleared after it.
        SolterioApplication.getBus().register(this)
        mustRegisterToEventBus = false
    }

    override fun onDetach() {
        super.onDetach()
        SolterioApplication.getBus().unregister(this)
    }

    /**
     * Listeners and observers are attached before the arguments are read, so state posted by the
     * loads below is already observed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.background_90))

        initViews()
        initListeners()

        arguments?.let {
            viewModel.locationCode = it.getString(KEY_PLACE_ID)
            // Without a serialized model the feed is loaded through the view model. With one, only
            // the user name and an empty feed are applied here.
            val initialFeedModelJson = requireArguments().getString(KEY_INITIAL_FEED_MODEL)

            if (initialFeedModelJson == null) {
                viewModel.loadInitialLiveFeed()
            } else {
                val initialFeedModel =
                    Gson().fromJson(initialFeedModelJson, InitialFeedModel::class.java)
                val userProfile = initialFeedModel.userProfile
                if (userProfile != null) {
                    val firstName = userProfile.firstName
                    val lastName = userProfile.lastName
                    if (!firstName.isNullOrEmpty()) {
                        // Worked example: firstName "Ab" and lastName "Cd" give "A. Cd". A null or
                        // empty first name leaves userName as it was.
                        viewModel.userName = "${firstName[0]}. $lastName"
                    }
                }

                // An empty item list is drawn straight away from the passed model. A non-empty one
                // is not rendered in this method.
                if (initialFeedModel.liveFeedResponse.items.isEmpty()) {
                    renderEmptyLiveFeed(
                        initialFeedModel.liveFeedResponse.feedStyle,
                        initialFeedModel.liveFeedResponse.ticketNumber
                    )
                }
            }
        }
    }

    /**
     * Finishes the host activity and the activities below it with the same affinity, and reports
     * the press as handled. It returns false when the fragment has no activity.
     */
    override fun onBackPressed() = activity?.let {
        it.finishAffinity()
        true
    } ?: false

    override fun onResume() {
        super.onResume()
        // Runs the action deferred by onPaymentAdded, then resets it so it runs only once.
        doOnResume()
        doOnResume = {}
    }

    override fun showMessageAlert(message: String) {
        // Alerts are skipped while the fragment is not visible or not attached, so none is shown
        // over another screen.
        if (!isVisible) return
        val activity = activity ?: return
        MessageDialog.build(message, getString(R.string.button_title_ok))
            .show(activity.supportFragmentManager, "")
    }

    override fun showMessageAlert(message: Int) {
        if (!isVisible) return
        val activity = activity ?: return
        showMessageAlert(activity.getString(message))
    }

    private fun initViews() {
        // Sets the pull-to-refresh spinner's start and end offsets in pixels, without scaling.
        layout.swipeRefreshLayout.setProgressViewOffset(false, 24, 226)
        context?.let { adapter = LiveFeedItemsAdapter(it) }
        layout.items.adapter = adapter
        // With no item animator, list updates from submitList apply without change animations.
        layout.items.itemAnimator = null
    }

    private fun initListeners() {
        layout.apply {
            // Code to apply promo
            code.addTextChangedListener(codeTextWatcher)
            // setSafeOnClickListener is used for every button here, and the help label and help
            // button share one handler.
            applyPromo.setSafeOnClickListener { viewModel.onApplyPromoClicked() }

            // Help
            helpLabel.setSafeOnClickListener { showHelp() }
            helpButton.setSafeOnClickListener { showHelp() }

            // Close tab
            closeTabButton.setSafeOnClickListener {
                viewModel.onCloseTabAttempt()
            }
            paymentMethodAdd.setSafeOnClickListener { navigateToAddPaymentMethod() }
            // The close button of the empty state goes through the same view-model attempt as the
            // normal close button.
            closeEmptyTabButton.setSafeOnClickListener { viewModel.onCloseTabAttempt() }

            // Payments
            paymentMethodChange.setSafeOnClickListener { viewModel.onChangeClicked() }

            // Details
            liveFeedDetail.apply {
                taxesAndFeesLabel.setSafeOnClickListener { showTaxesAndFeesBottomSheet() }
                taxesAndFeesInfoIcon.setSafeOnClickListener { showTaxesAndFeesBottomSheet() }
            }

            // Tips
            tipOptions.onTipChange = { tip ->
                viewModel.onTipOptionChanged(tip)
            }

            // Refresh
            swipeRefreshLayout.setOnRefreshListener { viewModel.onRefreshSwiped() }
        }

        // All four observers are bound to the view lifecycle. Kotlin picks the render overload
        // from the type each LiveData carries.
        viewModel.apply {
            changeState.observe(viewLifecycleOwner) { render(it) }
            viewState.observe(viewLifecycleOwner) { render(it) }
            codeState.observe(viewLifecycleOwner) { render(it) }
            data.observe(viewLifecycleOwner) { render(it) }
            event.observe(viewLifecycleOwner, UIEventObserver { perform(it) })
        }
    }

    /**
     * Handles one-shot events from the view model. Both the Google Pay error and the confirmation
     * error show the same generic message.
     */
    private fun perform(event: LiveFeedEvent) {
        when (event) {
            is LiveFeedEvent.NavigateToOverdue -> showOverdue(event.overdue)
            is LiveFeedEvent.ShowGooglePayment -> showGooglePayment(
                event.token,
                event.total
            )
            is LiveFeedEvent.ShowButtonProgress -> showButtonProgress()
            is LiveFeedEvent.HideButtonProgress -> hideButtonProgress()
            is LiveFeedEvent.ShowAreYouSureDialog -> showAreYouSureDialog(event.hasItems)
            is LiveFeedEvent.PayAfterGetDeviceData -> payAfterGetDeviceData(
                event.token,
                event.nonce
            )
            is LiveFeedEvent.ShowLoadLiveFeedError -> showGlobalError {
                // The global error view's retry action reloads the feed from scratch.
                viewModel.loadInitialLiveFeed()
            }
            is LiveFeedEvent.ShowGooglePaymentError -> showMessageAlert(R.string.live_feed_something_went_wrong)
            is LiveFeedEvent.ShowConfirmationWentWrong -> showMessageAlert(R.string.live_feed_something_went_wrong)
        }
    }

    /**
     * Puts the close button into its progress state and shows the overlay view. showProgress does
     * the same.
     */
    private fun showButtonProgress() {
        layout.closeTabButton.setState(ProgressButton.State.IN_PROGRESS)
        layout.overlayView.visibility = View.VISIBLE
    }

    private fun hideButtonProgress() {
        layout.closeTabButton.setState(ProgressButton.State.ENABLED)
        layout.overlayView.visibility = View.GONE
    }

    /**
     * Second step of paying: collects device data with a BraintreeClient built from the token,
     * then passes it and the nonce to doPayment. The callback's error argument is not read, and
     * nothing happens when the fragment has no context.
     */
    private fun payAfterGetDeviceData(token: String, nonce: String?) {
        val ctx = context ?: return

        val braintreeClient = BraintreeClient(ctx, token)
        val dataCollector = DataCollector(braintreeClient)
        dataCollector.collectDeviceData(ctx) { deviceData, _ ->
            viewModel.doPayment(deviceData, nonce)
        }
    }

    private fun showHelp() {
        val activityContext = activity ?: return

        val options = mutableListOf<BottomSheetOption>()
        options.add(BottomSheetOption(getString(R.string.login_sheet_need_help)))

        val bottomSheetDialog = BottomSheetDialog.newInstance(ArrayList(options))
        // The sheet offers a single option, so any item click opens the email composer.
        bottomSheetDialog.addOnItemClick { sendEmail() }
        bottomSheetDialog.show(activityContext.supportFragmentManager, "Phone Number Help")
    }

    private fun sendEmail() {
        val subject = getString(R.string.login_phone_number_subject)
        // ACTION_SENDTO with a mailto URI opens only apps that handle email.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:help@support.example?subject=$subject")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No email app is installed, so there is nothing to open.
        }
    }

    /**
     * Both helpers switch visibility between VISIBLE and GONE, so hidden views take no layout
     * space.
     */
    internal fun show(vararg views: View) {
        views.forEach { it.visibility = View.VISIBLE }
    }

    private fun hide(vararg views: View) {
        views.forEach { it.visibility = View.GONE }
    }

    private fun closeLiveFeed() {
        // The host activity must implement ClosingTab; if it does not, the cast throws.
        activity?.let { (it as ClosingTab).closeTab() } ?: return
    }

    private fun navigateToAddPaymentMethod() {
        val ctx = activity ?: return

        startActivity(
            AddPaymentActivity.intent(
                ctx,
                AddPaymentActivity.ExitTo.RIGHT,
                R.drawable.ic_arrow_back
            )
        )
        // Called right after startActivity so the slide-in transition applies to the activity just
        // started.
        ctx.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    /**
     * Maps the promo code state to the apply button. Success and Error also re-enable the button,
     * through their own handlers.
     */
    private fun render(state: LiveFeedViewModel.CodeState) {
        when (state) {
            is LiveFeedViewModel.CodeState.InProgress -> layout.applyPromo.setState(
                ProgressSmallButton.State.IN_PROGRESS
            )
            is LiveFeedViewModel.CodeState.AllowApply -> layout.applyPromo.setState(
                ProgressSmallButton.State.ENABLED
            )
            is LiveFeedViewModel.CodeState.DenyApply -> layout.applyPromo.setState(
                ProgressSmallButton.State.DISABLED
            )
            is LiveFeedViewModel.CodeState.Success -> onApplyPromoSuccess(state.credit)
            is LiveFeedViewModel.CodeState.Error -> onApplyPromoError(state.errorType)
        }
    }

    /**
     * Clearing the code field fires codeTextWatcher, so the view model also receives an empty code
     * before onApplyPromoSuccess.
     */
    private fun onApplyPromoSuccess(credit: String) {
        showApplyPromoSuccess()
        layout.applyPromo.setState(ProgressSmallButton.State.ENABLED)
        layout.code.text.clear()
        setAccountCreditValue(credit)
        viewModel.onApplyPromoSuccess()
    }

    /**
     * A server message is shown as it is, and every other error type falls back to the generic API
     * error text.
     */
    private fun onApplyPromoError(errorType: Error) {
        layout.applyPromo.setState(ProgressSmallButton.State.ENABLED)
        when (errorType) {
            is Error.Message -> showMessageAlert(errorType.message)
            else -> showMessageAlert(R.string.api_error)
        }
    }

    private fun showApplyPromoSuccess() {
        val activity = activity ?: return
        ApplyPromotionSuccessDialog.build().show(activity.supportFragmentManager, "")
    }

    /**
     * GoogleSheetClosed reuses hideProgress, so closing the Google Pay sheet restores the close
     * button and hides the overlay.
     */
    private fun render(state: LiveFeedViewModel.ViewState) {
        when (state) {
            is LiveFeedViewModel.ViewState.Close -> closeLiveFeed()
            is LiveFeedViewModel.ViewState.ShowProgress -> showProgress()
            is LiveFeedViewModel.ViewState.HideProgress -> hideProgress()
            is LiveFeedViewModel.ViewState.ShowClosingTab -> showClosingTab()
            is LiveFeedViewModel.ViewState.HideRefreshing -> layout.swipeRefreshLayout.isRefreshing = false
            is LiveFeedViewModel.ViewState.ShowErrorMessage -> showMessageAlert(state.message)
            is LiveFeedViewModel.ViewState.GoogleSheetClosed -> hideProgress()
            is LiveFeedViewModel.ViewState.ShowClosingTabError -> showClosingTabError(state.error)
            is LiveFeedViewModel.ViewState.ShowClosingTabSuccess -> showClosingTabSuccess()
            is LiveFeedViewModel.ViewState.ShowLoadingDataProgress -> showLoadingDataProgress()
            is LiveFeedViewModel.ViewState.HideLoadingDataProgress -> hideLoadingDataProgress()
            is LiveFeedViewModel.ViewState.HideClosingTabAfterError -> hideClosingTabAfterError(
                state.message
            )
            is LiveFeedViewModel.ViewState.HideClosingTabAfterSuccess -> hideClosingTabAfterSuccess()
        }
    }

    /**
     * Every terminal state re-enables the change button. Only Success opens the payment sheet with
     * the methods it carries.
     */
    private fun render(state: LiveFeedViewModel.ChangeState) {
        when (state) {
            is LiveFeedViewModel.ChangeState.InProgress -> layout.paymentMethodChange.setState(
                ProgressSmallButton.State.IN_PROGRESS
            )
            is LiveFeedViewModel.ChangeState.AllowChange -> layout.paymentMethodChange.setState(
                ProgressSmallButton.State.ENABLED
            )
            is LiveFeedViewModel.ChangeState.Success -> {
                layout.paymentMethodChange.setState(ProgressSmallButton.State.ENABLED)
                showPaymentsBottomSheet(state.paymentMethods)
            }
            is LiveFeedViewModel.ChangeState.Error -> {
                layout.paymentMethodChange.setState(ProgressSmallButton.State.ENABLED)
                showMessageAlert(R.string.api_error)
            }
        }
    }

    private fun showPaymentsBottomSheet(paymentMethods: List<PaymentMethod>) {
        activity?.supportFragmentManager?.let {
            PaymentsBottomSheet.newInstance(paymentMethods, false).show(it, "TaxesAndFees")
        }
    }

    /**
     * Chooses between the full and the empty layout on hasItems. The keyboard listener is set up
     * on the first render, once an activity exists.
     */
    private fun render(liveFeed: LiveFeed) {
        if (liveFeed.hasItems) renderLiveFeed(liveFeed) else renderEmptyLiveFeed(
            liveFeed.feedStyle,
            liveFeed.ticketNumber
        )

        if (keyboardEventListener == null) {
            setKeyboardEventListener()
        }
    }

    /**
     * Swaps both the body and the close button for their empty-tab versions. This is also called
     * from onViewCreated with the values of the serialized model.
     */
    private fun renderEmptyLiveFeed(feedStyle: Int, ticketNumber: String) {
        show(layout.closeEmptyTabButton, layout.noItemsLayout)
        hide(layout.closeTabButton, layout.itemsLayout)

        // The ticket number style identifies the tab by ticket number, otherwise by user name
        if (feedStyle == ReferDataModel.FEED_STYLE_TICKET_NUMBER) {
            show(layout.tabIsOpenTicketNumber)
            hide(layout.tabIsOpenUserName)
            layout.tabIsOpenTicketNumber.text = ticketNumber
            layout.tabIsOpenText.setText(R.string.live_feed_empty_tab_number_description)
        } else {
            show(layout.tabIsOpenUserName)
            hide(layout.tabIsOpenTicketNumber)
            layout.tabIsOpenUserName.text = viewModel.userName
            layout.tabIsOpenText.setText(R.string.live_feed_empty_tab_username_description)
        }
    }

    /**
     * The close button is shown only while the keyboard is closed, because the keyboard listener
     * hides it when the keyboard opens.
     */
    private fun renderLiveFeed(liveFeed: LiveFeed) {
        if (!keyboardIsOpen) {
            show(layout.closeTabButton)
        }
        show(layout.itemsLayout)
        hide(layout.noItemsLayout, layout.closeEmptyTabButton)

        showHeader(liveFeed)
        showItems(liveFeed)
        showTips(liveFeed)
        showLiveFeedDetails(liveFeed)
        showPaymentMethod(liveFeed)
        showTotalInButton(liveFeed)
        showAccountCreditValue(liveFeed)
    }

    private fun showHeader(liveFeed: LiveFeed) {
        if (liveFeed.isTicketNumberStyle) {
            show(layout.ticketNumber)
            hide(layout.tabUsername)
            layout.tabLabel.setText(R.string.live_feed_tab_number)
            layout.ticketNumber.text = liveFeed.ticketNumber
        } else {
            show(layout.tabUsername)
            hide(layout.ticketNumber)
            layout.tabLabel.setText(R.string.live_feed_tab_name)
            layout.tabUsername.text = viewModel.userName
        }
    }

    private fun showItems(liveFeed: LiveFeed) {
        adapter.submitList(liveFeed.items)
    }

    /**
     * The custom tip field is overwritten only when it has no focus, so a server update does not
     * replace what the user is typing. The watcher is removed during setText so the value is not
     * echoed back to the view model.
     */
    private fun showTips(liveFeed: LiveFeed) {
        layout.tipOptions.setTipOptions(liveFeed.tipOptions, liveFeed.subTotal)
        layout.customTip.apply {
            if (!hasFocus()) {
                removeTextChangedListener(customTipTextWatcher)
                setText(liveFeed.customTip)
                addTextChangedListener(customTipTextWatcher)
            }
        }
    }

    /**
     * Credit, partial payment and service charge appear only when their value is non-null. Credit
     * and partial payment are formatted as negative amounts.
     */
    private fun showLiveFeedDetails(liveFeed: LiveFeed) {
        layout.liveFeedDetail.apply {
            tipValue.text = formatAmount(liveFeed.tip)
            subtotalValue.text = formatAmount(liveFeed.subTotal)
            taxesAndFeesValue.text = formatAmount(liveFeed.taxesAndFees)

            if (liveFeed.creditApplied == null) {
                hide(creditGroup)
            } else {
                show(creditGroup)
                creditValue.text = formatNegativeAmount(liveFeed.creditApplied)
            }

            if (liveFeed.partialPayment == null) {
                hide(paymentGroup)
            } else {
                show(paymentGroup)
                paymentValue.text = formatNegativeAmount(liveFeed.partialPayment)
            }

            if (liveFeed.serviceCharges == null) {
                hide(layout.liveFeedDetail.serviceChargeGroup)
            } else {
                show(serviceChargeGroup)
                serviceChargeValue.text = formatAmount(liveFeed.serviceCharges)
            }

            if (liveFeed.hasDiscounts) {
                show(withDiscountLabel)
            } else {
                hide(withDiscountLabel)
            }
        }

        layout.totalValue.text = formatAmount(liveFeed.total)
    }

    /**
     * Both formatters put the raw amount string into a string resource template; no number parsing
     * is done.
     */
    private fun formatAmount(amount: String): String {
        return getString(R.string.price_with_dollar, amount)
    }

    private fun formatNegativeAmount(amount: String): String {
        return getString(R.string.negative_price_with_dollar, amount)
    }

    /**
     * Applies a payment method picked in the payments sheet, delivered through onPaymentSelected.
     * The label is set from the method and then replaced with the Google Pay text for Google Pay.
     */
    private fun render(paymentMethod: PaymentMethod) {
        layout.paymentMethodIcon.setImageResource(getPaymentMethodIcon(paymentMethod))
        layout.paymentMethodLabel.text = paymentMethod.label
        if (paymentMethod.isGooglePay()) layout.paymentMethodLabel.setText(R.string.payment_google_play)
        else layout.paymentMethodLabel.text = paymentMethod.label
        layout.paymentMethodChange.setState(ProgressSmallButton.State.ENABLED)
    }

    /**
     * Returns early when the feed has no payment method, leaving the previous label and icon in
     * place.
     */
    private fun showPaymentMethod(liveFeed: LiveFeed) {
        val paymentMethod = liveFeed.paymentMethod ?: return
        if (paymentMethod.isGooglePay()) layout.paymentMethodLabel.setText(R.string.payment_google_play)
        else layout.paymentMethodLabel.text = paymentMethod.label
        layout.paymentMethodChange.setState(ProgressSmallButton.State.ENABLED)
        layout.paymentMethodIcon.setImageResource(getPaymentMethodIcon(paymentMethod))
    }

    /**
     * Styles the close button text from the first "$" to the end with a fixed colour and the asset
     * typeface. The template's formatted text is expected to contain a "$". If it were "Close tab
     * $12.50", the span would cover "$12.50".
     */
    private fun showTotalInButton(liveFeed: LiveFeed) {
        val text = getString(R.string.live_feed_close_tab_amount_template, liveFeed.total)
        val start = text.indexOf("$")
        val end = text.length
        val spannableStringBuilder = SpannableString(text)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#fddcdb")),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // The typeface is read from the app assets each time the total is rendered, and
        // requireActivity throws if the fragment is detached.
        val calibreRegular =
            Typeface.createFromAsset(requireActivity().assets, "fonts/CalibreApp-Regular.ttf")
        spannableStringBuilder.setSpan(
            CustomTypefaceSpan(calibreRegular),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        layout.closeTabButton.text = spannableStringBuilder
    }


    /**
     * Hides the close button as soon as the keyboard opens and shows it again 200 ms after it
     * closes, recording the state in keyboardIsOpen.
     */
    private fun setKeyboardEventListener() {
        val activity = activity ?: return

        keyboardEventListener = KeyboardEventListener(activity) {
            keyboardIsOpen = it

            if (it) {
                hide(layout.closeTabButton)
            } else {
                postDelayed(200) { show(layout.closeTabButton) }
            }
        }
    }

    /**
     * Google Pay is checked before the card network, so its icon wins whatever network it reports.
     * The when covers every PaymentNetwork value, so it needs no else.
     */
    private fun getPaymentMethodIcon(paymentMethod: PaymentMethod): Int {
        if (paymentMethod.isGooglePay()) return R.drawable.ic_cc_google_pay
        return when (paymentMethod.paymentNetwork) {
            PaymentNetwork.VISA -> R.drawable.ic_cc_visa
            PaymentNetwork.MASTERCARD -> R.drawable.ic_cc_mastercard
            PaymentNetwork.AMEX -> R.drawable.ic_cc_amex
            PaymentNetwork.DINERS -> R.drawable.ic_cc_diners_club
            PaymentNetwork.DISCOVER -> R.drawable.ic_cc_discover
            PaymentNetwork.JCB -> R.drawable.ic_cc_jcb
            PaymentNetwork.OTHER -> R.drawable.ic_cc_other
        }
    }

    private fun showProgress() {
        layout.closeTabButton.setState(ProgressButton.State.IN_PROGRESS)
        show(layout.overlayView)
    }

    private fun hideProgress() {
        layout.closeTabButton.setState(ProgressButton.State.ENABLED)
        hide(layout.overlayView)
    }

    private fun showOverdue(overdue: Overdue?) {
        val activityContext = activity ?: return

        val options: Bundle = ActivityOptions
            .makeSceneTransitionAnimation(activityContext)
            .toBundle()

        // This assumes the event always carries an overdue, because a null throws here.
        activityContext.startActivity(OverdueActivity.intent(activityContext, overdue!!), options)
    }

    /**
     * Builds a new client from the server token for each request. Only a failure to start is
     * reported here; the chosen nonce or a cancellation arrives later in onRequestPayment.
     */
    private fun showGooglePayment(token: String, total: String) {
        val ctx = activity ?: return

        googlePayClient = GooglePayClient(BraintreeClient(ctx, token))

        // The total is sent as a final price in US dollars, and the string passed in is used as
        // is.
        val googlePayRequest = GooglePayRequest().apply {
            transactionInfo = TransactionInfo.newBuilder()
                .setTotalPrice(total)
                .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                .setCurrencyCode("USD")
                .build()
        }

        googlePayClient?.requestPayment(ctx, googlePayRequest) { error ->
            if (error != null) {
                viewModel.googlePaymentError()
            }
        }
    }

    /**
     * The question text depends on whether the tab has items, and only the confirm action calls
     * onCloseTabConfirmed.
     */
    private fun showAreYouSureDialog(hasItems: Boolean) {
        val activityContext = activity ?: return

        val question = if (hasItems) getString(R.string.are_you_sure_with_items)
        else getString(R.string.are_you_sure_no_items)

        AreYouSureBottomSheet.newInstance(question)
            .addOnConfirmClick { viewModel.onCloseTabConfirmed() }
            .show(activityContext.supportFragmentManager, "AreYouSure")
    }

    /**
     * Null or empty credit shows 0.00 in grey, and any other value shows in green. If the context
     * is gone, the text is still set but the colour change is skipped.
     */
    private fun setAccountCreditValue(credit: String?) {
        if (credit.isNullOrEmpty()) {
            layout.accountCreditValue.text = getString(R.string.price_with_dollar, "0.00")
            layout.accountCreditValue.setTextColor(
                ContextCompat.getColor(
                    context ?: return,
                    R.color.light_grey
                )
            )
        } else {
            layout.accountCreditValue.text = getString(R.string.price_with_dollar, credit)
            layout.accountCreditValue.setTextColor(
                ContextCompat.getColor(
                    context ?: return,
                    R.color.green
                )
            )
        }
    }

    private fun showAccountCreditValue(liveFeed: LiveFeed) {
        setAccountCreditValue(liveFeed.credit)
    }

    /**
     * Stops the loading animation as it is hidden. showLoadingDataProgress below starts it again
     * when shown.
     */
    private fun hideLoadingDataProgress() {
        hide(layout.loadingDataProgress)
        layout.loadingDataProgress.cancelAnimation()
    }

    private fun showLoadingDataProgress() {
        show(layout.loadingDataProgress)
        layout.loadingDataProgress.playAnimation()
    }

    /**
     * The retry listener wraps the callback in ShowGlobalErrorHideAction together with this
     * fragment.
     */
    private fun showGlobalError(onTryAgainClick: () -> Unit = {}) {
        layout.globalError.show()
        layout.globalError.setOnTryAgainClickListener(ShowGlobalErrorHideAction(this, onTryAgainClick))
    }

    private fun showTaxesAndFeesBottomSheet() {
        val activity = activity ?: return
        // Tax and fees are read from the view model when the sheet opens.
        TaxesAndFeesBottomSheet.newInstance(viewModel.getTax(), viewModel.getFees())
            .show(activity.supportFragmentManager, "TaxesAndFees")
    }

    @Subscribe
    fun onPaymentSelected(event: PaymentSelected) {
        if (mIsActive) render(event.paymentMethod)
    }

    @Subscribe
    fun onPaymentAdded(event: PaymentAdded) {
        if (mIsActive) {
            layout.paymentMethodChange.setState(ProgressSmallButton.State.IN_PROGRESS)
        } else {
            doOnResume =
                { layout.paymentMethodChange.setState(ProgressSmallButton.State.IN_PROGRESS) }
        }
    }

    @Subscribe
    fun onRequestPayment(googleActivityResult: GooglePayActivityResult) {
        googlePayClient?.onActivityResult(
            googleActivityResult.resultCode,
            googleActivityResult.data
        ) { paymentNonce, error ->
            if (paymentNonce != null) {
                viewModel.onNonceSelected(paymentNonce.string)
            } else if (error is UserCanceledException) {
                viewModel.googlePaymentCanceled()
            } else {
                viewModel.googlePaymentError()
            }
        }
    }

    /**
     * Passes the content view to the host's closing animation.
     */
    private fun showClosingTab() {
        val activity: FragmentActivity = activity ?: return
        (activity as ClosingTab).showClosingTab(layout.content)
    }

    /**
     * Once the host's success animation calls back, ShowClosingTabSuccessAction runs 500 ms later.
     */
    private fun showClosingTabSuccess() {
        val activity: FragmentActivity = activity ?: return
        (activity as ClosingTab).showClosingTabSuccess { postDelayed(500, ShowClosingTabSuccessAction(this)) }
    }

    fun hideClosingTabAfterSuccess() {
        val activity: FragmentActivity = activity ?: return
        (activity as ClosingTab).hideClosingTabAfterSuccess()
    }

    /**
     * A server message is used as it is, otherwise the generic API error text. The host's error
     * animation then schedules ShowClosingTabErrorAction 500 ms after it calls back.
     */
    private fun showClosingTabError(error: Error) {
        val activity: FragmentActivity = activity ?: return
        val errorMessage: String = if (error is Error.Message) error.message else getString(
            R.string.api_error
        )
        (activity as ClosingTab).showClosingTabError { postDelayed(500, ShowClosingTabErrorAction(this, errorMessage)) }
    }

    /**
     * The host hides its closing view over layout.content, and HideClosingTabAfterErrorAction is
     * posted 500 ms after its callback.
     */
    fun hideClosingTabAfterError(message : String) {
        val activity: FragmentActivity = activity ?: return
        (activity as ClosingTab).hideClosingTabAfterError(layout.content) { postDelayed(500, HideClosingTabAfterErrorAction(this, message)) }
    }

    /**
     * Posts on the main thread after the given number of milliseconds, with a new Handler for each
     * call.
     */
    private fun postDelayed(duration: Long, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({ action() }, duration)
    }
}
