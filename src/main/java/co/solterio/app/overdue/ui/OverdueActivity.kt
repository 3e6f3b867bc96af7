/*
 * Shows an overdue bill, lets the user pay it with a stored payment method or Google Pay, and
 * plays the processing, success and decline animations. Data starts as the Overdue passed in the
 * launching intent and later comes from OverdueViewModel through four observed streams: bill data,
 * view state, payment-method change state and one-shot events. Each stream goes to its own render
 * or perform overload, and most of them call back into the view model when an animation or dialog
 * ends. Events from the application bus are handled at once while isActive is true; otherwise the
 * latest one is stored in doOnResume and run on the next onResume.
 */
package co.solterio.app.overdue.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import co.solterio.RMBaseActivity
import co.solterio.SolterioApplication
import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.core.data.model.PaymentNetwork
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.core.extensions.showError
import co.solterio.app.core.ui.ProgressButton
import co.solterio.app.core.ui.ProgressSmallButton
import co.solterio.app.core.ui.SolterioToolbar
import co.solterio.app.core.ui.TaxesAndFeesBottomSheet
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.overdue.domain.model.Overdue
import co.solterio.app.overdue.domain.model.OverdueTab
import co.solterio.app.payment.domain.model.OverduePaidMessage
import co.solterio.app.payment.ui.AddPaymentActivity
import co.solterio.app.payment.ui.PaymentsBottomSheet
import co.solterio.data.model.eventmodels.PaymentAdded
import co.solterio.data.model.eventmodels.PaymentSelected
import co.solterio.data.model.eventmodels.RMDialogButtonClickedEventModel
import co.solterio.data.model.eventmodels.RMMessageDismissedEventModel
import co.solterio.databinding.ActivityOverdueBinding
import co.solterio.rooamapp.R
import co.solterio.utils.RMUtility
import co.solterio.utils.SolterioPreferences
import co.solterio.utils.SpannableStringUtils
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.GooglePayClient
import com.braintreepayments.api.GooglePayRequest
import com.braintreepayments.api.UserCanceledException
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.WalletConstants
import com.google.android.material.transition.platform.MaterialFadeThrough
import com.squareup.otto.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OverdueActivity : RMBaseActivity() {

    private lateinit var layout: ActivityOverdueBinding
    /**
     * Koin creates this lazily, on its first access in initListeners, with the intent's Overdue as
     * its parameter. A view model that is already retained keeps the parameter it was first built
     * with.
     */
    private val viewModel: OverdueViewModel by viewModel { parametersOf(overdue) }
    private var googlePayClient: GooglePayClient? = null
    /**
     * Holds only one deferred action. Each bus handler replaces it, so if several events arrive
     * while the activity is inactive, only the last one runs on resume.
     */
    private var doOnResume: () -> Unit = { }

    /**
     * Reads the launch extra on every access. The !! operators make any access fail with a
     * NullPointerException if the activity was started without the extra that intent() puts in.
     */
    private val overdue get() = intent!!.extras!!.getParcelable<Overdue>(EXTRA_KEY_OVERDUE)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and setContentView so that the window already has the
        // transition when the content appears.
        window.enterTransition = MaterialFadeThrough()
        super.onCreate(savedInstanceState)
        layout = ActivityOverdueBinding.inflate(layoutInflater)
        setContentView(layout.root)
        initViews()
        // First paint uses the intent's data, before the observers are attached in initListeners.
        // Later emissions repaint over it.
        render(overdue)
        initListeners()
        mustFetchOverdue = false
        // Registered for the whole created lifetime, not just while resumed, so bus events can
        // arrive while the activity is stopped. The handlers below check isActive for that case.
        SolterioApplication.getBus().register(this)
    }

    override fun onResume() {
        super.onResume()
        doOnResume()
        // Reset after running so a deferred action fires on one resume only.
        doOnResume = { }
    }

    override fun onDestroy() {
        super.onDestroy()
        SolterioApplication.getBus().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 13593) {
            // The client exists only after showGooglePayment ran. If the activity was recreated
            // while the sheet was open, the field is null and the view model is told the payment
            // failed, so the screen leaves its in-progress state.
            val client = googlePayClient
            if (client == null) {
                viewModel.googlePaymentError()
                return
            }
            // Three outcomes: a result sends its nonce string to the view model, a
            // UserCanceledException counts as a cancel, and any other exception counts as a
            // failure.
            client.onActivityResult(resultCode, data) { googlePayResult, ex ->
                if (googlePayResult != null) {
                    viewModel.onNonceSelected(googlePayResult.string)
                } else if (ex is UserCanceledException) {
                    viewModel.googlePaymentCanceled()
                    // the user canceled
                } else {
                    viewModel.googlePaymentError()
                    // handle error
                }
            }
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        // With no fragments on the back stack, this sends the user to the home screen instead of
        // finishing, so the activity stays in its task and the previous screen is not shown.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            val home = Intent(Intent.ACTION_MAIN)
            home.addCategory(Intent.CATEGORY_HOME)
            home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(home)
        }
    }

    private fun initListeners() {
        layout.run {
            payOverdueButton.setSafeOnClickListener {
                viewModel.onPayOverdueClicked()
            }
            paymentMethodChange.setSafeOnClickListener {
                viewModel.onChangeClicked()
            }
            paymentMethodAdd.setSafeOnClickListener {
                navigateToAddPaymentMethod()
            }
            needHelpTitle.setSafeOnClickListener {
                viewModel.onHelpClicked()
            }
            helpIcon.setSafeOnClickListener {
                viewModel.onHelpClicked()
            }
            swipeRefreshLayout.setOnRefreshListener {
                viewModel.onRefresh()
            }
            // The title shows in the toolbar only once the scroll passes the bottom edge of
            // tabTitle. For example, with tabTitle.y = 200 and height 60, it stays hidden while
            // scrollY < 260.
            scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY < tabTitle.y + tabTitle.height) {
                    toolbar.hide(SolterioToolbar.Item.TITLE_TEXT)
                } else {
                    toolbar.show(SolterioToolbar.Item.TITLE_TEXT)
                }
            })
            taxesAndFeesLabel.setSafeOnClickListener {
                viewModel.onTaxesAndFeesInfoClicked()
            }
            taxesAndFeesInfoIcon.setSafeOnClickListener {
                viewModel.onTaxesAndFeesInfoClicked()
            }
        }
        // Each LiveData goes to the render overload for its type. Events are wrapped in
        // UIEventObserver before they reach perform.
        viewModel.run {
            data.observe(this@OverdueActivity, ::render)
            viewState.observe(this@OverdueActivity, ::render)
            changeState.observe(this@OverdueActivity, ::render)
            event.observe(this@OverdueActivity, UIEventObserver(::perform))
        }
    }

    private fun initViews() {
        layout.run {
            toolbar.hide(SolterioToolbar.Item.TITLE_TEXT)
            // Start and end offsets of the refresh spinner, in pixels, with no scaling.
            swipeRefreshLayout.setProgressViewOffset(false, 24, 226)
            items.addItemDecoration(OverdueTabItemsDecorator(this@OverdueActivity))
        }
    }

    private fun close() {
        // Opens MainActivity before finishing, so finishing this screen lands on the main screen
        // rather than on the screen that launched it.
        startActivity(MainActivity.intent(this))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finishAfterTransition()
    }

    private fun render(overdue: Overdue) {
        // With no tabs there is no breakdown, so only the bare amount is shown and every optional
        // group is hidden. The payment-method row is not updated in this branch.
        if (overdue.overdueTabs.isEmpty()) {
            val amount = overdue.amount ?: ""
            layout.totalValue.text = amount
            layout.payOverdueButton.text = formatPayOverdueText(amount)
            layout.run {
                overdueTabGroup.visibility = View.GONE
                serviceChargeGroup.visibility = View.GONE
                creditAppliedGroup.visibility = View.GONE
                paymentAppliedGroup.visibility = View.GONE
            }
        } else {
            // Only the first tab is rendered. Any later tabs in the list are ignored here and in
            // showGooglePayment.
            renderOverdueTab(overdue.overdueTabs[0])
            renderPaymentMethod(overdue.getDefaultPaymentMethod())
        }
    }

    private fun renderOverdueTab(tab: OverdueTab) {
        layout.run {
            overdueTabGroup.visibility = View.VISIBLE
            subtotalValue.text = formatPrice(tab.subtotal)
            taxesAndFeesValue.text = formatPrice(tab.getTaxesAndFees())
            totalValue.text = formatPrice(tab.total)
            tipValue.text = formatPrice(tab.tip)
            // The optional rows each follow the same rule: the group is visible only when its
            // value is non-null. Credit and partial payment use the negative price template
            // because they reduce the total.
            if (tab.serviceCharges == null) {
                serviceChargeGroup.visibility = View.GONE
            } else {
                serviceChargeValue.text = formatPrice(tab.serviceCharges)
                serviceChargeGroup.visibility = View.VISIBLE
            }
            if (tab.credit == null) {
                creditAppliedGroup.visibility = View.GONE
            } else {
                creditAppliedValue.text = formatNegativePrice(tab.credit)
                creditAppliedGroup.visibility = View.VISIBLE
            }
            if (tab.partialPayment == null) {
                paymentAppliedGroup.visibility = View.GONE
            } else {
                paymentAppliedValue.text = formatNegativePrice(tab.partialPayment)
                paymentAppliedGroup.visibility = View.VISIBLE
            }
            if (tab.hasDiscounts) {
                withDiscountLabel.visibility = View.VISIBLE
            } else {
                withDiscountLabel.visibility = View.GONE
            }
            // The button repeats the tab total. For example, a total of "12.50" goes through
            // formatPrice and is then inserted, colored, into the pay template.
            payOverdueButton.text = formatPayOverdueText(tab.total)
        }
        // Posting runs this after the current main-thread work, so the list adapter is set after
        // the rest of this render. A new adapter is created on every render.
        Handler(Looper.getMainLooper()).post {
            layout.items.adapter = OverdueTabItemsAdapter(this, tab.items)
        }
    }

    private fun renderPaymentMethod(paymentMethod: PaymentMethod) {
        layout.run {
            // Google Pay entries get a fixed label from resources. All other methods show their
            // own label.
            if (paymentMethod.isGooglePay()) {
                paymentMethodLabel.text = getString(R.string.payment_google_play)
            } else {
                paymentMethodLabel.text = paymentMethod.label
            }
            paymentMethodIcon.setImageResource(getPaymentMethodIcon(paymentMethod))
            // Re-enables the change button after every render of the payment method.
            paymentMethodChange.setState(ProgressSmallButton.State.ENABLED)
        }
    }

    /**
     * A chain of type checks: any state not matched here leaves the views unchanged. While the
     * Google sheet is showing or data is loading, the overlay is visible and the pay button is not
     * enabled. Showing the success or decline animation ends by calling back into the view model,
     * which then moves to the next state.
     */
    private fun render(viewState: OverdueViewModel.ViewState) {
        layout.run {
            if (viewState is OverdueViewModel.ViewState.GoogleSheetClosed) {
                payOverdueButton.setState(ProgressButton.State.ENABLED)
                helpIcon.visibility = View.VISIBLE
                overlay.visibility = View.INVISIBLE
            } else if (viewState is OverdueViewModel.ViewState.GoogleSheetShowing) {
                payOverdueButton.setState(ProgressButton.State.IN_PROGRESS)
                helpIcon.visibility = View.INVISIBLE
                overlay.visibility = View.VISIBLE
            } else if (viewState is OverdueViewModel.ViewState.GoogleSheetShowed) {
                overlay.visibility = View.INVISIBLE
            } else if (viewState is OverdueViewModel.ViewState.DoingPayment) {
                showProcessingPayment()
                payOverdueButton.setState(ProgressButton.State.ENABLED)
                helpIcon.visibility = View.VISIBLE
                overlay.visibility = View.INVISIBLE
            } else if (viewState is OverdueViewModel.ViewState.ShowPaymentDeclined) {
                showPaymentDeclined()
            } else if (viewState is OverdueViewModel.ViewState.ShowPaymentSuccess) {
                showPaymentSuccess()
            } else if (viewState is OverdueViewModel.ViewState.PaymentDeclined) {
                hideProcessingPaymentAfterError()
            } else if (viewState is OverdueViewModel.ViewState.PaymentDone) {
                payOverdueButton.setState(ProgressButton.State.ENABLED)
                helpIcon.visibility = View.VISIBLE
            } else if (viewState is OverdueViewModel.ViewState.LoadingOverdue) {
                payOverdueButton.setState(ProgressButton.State.DISABLED)
                overlay.visibility = View.VISIBLE
                helpIcon.visibility = View.INVISIBLE
            } else if (viewState is OverdueViewModel.ViewState.OverdueLoaded) {
                payOverdueButton.setState(ProgressButton.State.ENABLED)
                overlay.visibility = View.INVISIBLE
                helpIcon.visibility = View.VISIBLE
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * A Success state re-enables the button and opens the bottom sheet listing the returned
     * payment methods. An Error state shows the generic API error instead.
     */
    private fun render(changeState: OverdueViewModel.ChangeState) {
        if (changeState is OverdueViewModel.ChangeState.InProgress) {
            layout.paymentMethodChange.setState(ProgressSmallButton.State.IN_PROGRESS)
        } else if (changeState is OverdueViewModel.ChangeState.AllowChange) {
            layout.paymentMethodChange.setState(ProgressSmallButton.State.ENABLED)
        } else if (changeState is OverdueViewModel.ChangeState.Error) {
            showError(getString(R.string.api_error))
            layout.paymentMethodChange.setState(ProgressSmallButton.State.ENABLED)
        } else if (changeState is OverdueViewModel.ChangeState.Success) {
            layout.paymentMethodChange.setState(ProgressSmallButton.State.ENABLED)
            val paymentMethods: List<PaymentMethod> = changeState.paymentMethods
            PaymentsBottomSheet.newInstance(paymentMethods, false).show(supportFragmentManager, "PaymentMethods")
        }
    }

    /**
     * Each event type maps to one handler. Any event not listed is ignored.
     */
    private fun perform(event: OverdueEvent) {
        if (event is OverdueEvent.Finish) {
            close()
        } else if (event is OverdueEvent.ShowNeedHelp) {
            showNeedHelp(event.tabNumber)
        } else if (event is OverdueEvent.ShowGlobalError) {
            showGlobalError()
        } else if (event is OverdueEvent.ShowGooglePayment) {
            showGooglePayment(event.token)
        } else if (event is OverdueEvent.ShowErrorWithPayment) {
            showErrorWithPayment(event.message)
        } else if (event is OverdueEvent.ShowUnauthorizedIssue) {
            showUnauthorizedIssue()
        } else if (event is OverdueEvent.PayAfterGetDeviceData) {
            payAfterGetDeviceData(event.token, event.nonce)
        } else if (event is OverdueEvent.ShowTaxesAndFeesDialog) {
            showTaxesAndFeesDialog(event.tax, event.fees)
        } else if (event is OverdueEvent.ShowConfirmationWentWrong) {
            showConfirmationWentWrong()
        }
    }

    private fun payAfterGetDeviceData(token: String, nonce: String?) {
        // A client built from the given token collects device data. The callback's exception
        // argument is ignored, and whatever device data it supplies is sent to doPayment together
        // with the nonce.
        DataCollector(BraintreeClient(this, token)).collectDeviceData(this) { deviceData, _ ->
            viewModel.doPayment(nonce, deviceData)
        }
    }

    private fun showTaxesAndFeesDialog(tax: String, fees: String) {
        TaxesAndFeesBottomSheet.newInstance(tax, fees).show(supportFragmentManager, "TaxesAndFees")
    }

    private fun showGooglePayment(token: String) {
        // Uses the latest view model data when there is any, otherwise the intent's Overdue. The
        // amount falls back to "0" when there are no tabs and no amount. With tabs, it is the
        // first tab's total, for example "12.50", which the Google Pay sheet shows as a final USD
        // price.
        val current = viewModel.data.value ?: overdue
        val amount: String = if (current.overdueTabs.isEmpty()) {
            current.amount ?: "0"
        } else {
            current.overdueTabs[0].total
        }
        // Kept in a field so onActivityResult can pass the sheet's result back to this same
        // client.
        googlePayClient = GooglePayClient(BraintreeClient(this, token))
        val request = GooglePayRequest()
        request.setTransactionInfo(
            TransactionInfo.newBuilder()
                .setTotalPrice(amount)
                .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                .setCurrencyCode("USD")
                .build()
        )
        // This callback handles only an error in starting the request. A successful payment or a
        // cancel arrives later in onActivityResult.
        googlePayClient?.requestPayment(this, request) { ex -> if (ex != null) viewModel.googlePaymentError() }
    }

    private fun showUnauthorizedIssue() {
        // Stored preferences are cleared before the session-expired dialog is shown.
        SolterioPreferences.resetPreferences()
        RMUtility.showMessageDialogWithEvent(getString(R.string.session_expired_message), this, true)
    }

    private fun showErrorWithPayment(message: OverduePaidMessage) {
        // Falls back to the default paid message when the server message is empty.
        RMUtility.showMessageDialog(if (message.isEmpty) getDefaultMessage() else message.body, this)
    }

    private fun showGlobalError() {
        RMUtility.showMessageDialog(getString(R.string.api_error), this)
    }

    private fun showConfirmationWentWrong() {
        RMUtility.showMessageDialog(getString(R.string.overdue_confirmation_went_wrong), this)
    }

    private fun showNeedHelp(tabNumber: String?) {
        OverdueNeedHelpFragment.newInstance(tabNumber).show(supportFragmentManager, "overdue_need_help")
    }

    private fun showPaymentDeclined() {
        layout.bigDotProgress.animateShowError {
            // Waits 500 ms after the error animation finishes before telling the view model, so
            // the error stays on screen briefly.
            Handler(Looper.getMainLooper()).postDelayed({ viewModel.paymentDeclinedShowed() }, 500)
        }
    }

    private fun showPaymentSuccess() {
        layout.bigDotProgress.run {
            setSuccessText(getString(R.string.tab_closed))
            // Same pattern as the decline path: the success animation runs, then the view model is
            // told 500 ms later.
            animateShowSuccess {
                Handler(Looper.getMainLooper()).postDelayed({ viewModel.paymentSuccessShowed() }, 500)
            }
        }
    }

    /**
     * Over 500 ms, the content fades out and shrinks to 0.8 while the progress view, starting
     * transparent, fades in and slides down from -100 px. When the animation ends, the dots start
     * and the content's alpha and scale are set back to 1.
     */
    private fun showProcessingPayment() {
        layout.run {
            val progress = bigDotProgress
            val currentContent = content
            progress.setProgressText(getString(R.string.closing_tab))
            progress.visibility = View.VISIBLE
            progress.alpha = 0F
            // Called after the view is made visible and transparent, and before the fade-in
            // starts.
            progress.initViews()
            val contentHideAnim = ObjectAnimator.ofPropertyValuesHolder(
                currentContent,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1F, 0F),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1F, 0.8F),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1F, 0.8F)
            )
            val progressShowAnim = ObjectAnimator.ofPropertyValuesHolder(
                progress,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0F, 1F),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -100F, 0F)
            )
            val set = AnimatorSet()
            set.play(contentHideAnim).with(progressShowAnim)
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    progress.showDotsAnimation()
                    currentContent.alpha = 1F
                    currentContent.scaleX = 1F
                    currentContent.scaleY = 1F
                }
            })
            set.duration = 500
            set.start()
        }
    }

    /**
     * Reverses showProcessingPayment: the progress view runs its own hide animator while the
     * content grows from 0.8 to full size and fades back in.
     */
    private fun hideProcessingPaymentAfterError() {
        layout.run {
            val progress = bigDotProgress
            val currentContent = content
            val progressHideAnim = progress.createHideAnimator()
            val contentShowAnim = ObjectAnimator.ofPropertyValuesHolder(
                currentContent,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8F, 1F),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8F, 1F),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0F, 1F)
            )
            val set = AnimatorSet()
            set.play(progressHideAnim).with(contentShowAnim)
            set.addListener(object : AnimatorListenerAdapter() {
                // The progress view is removed from layout only after the animation ends. The view
                // model is told here, and that call lets it continue after a declined payment.
                override fun onAnimationEnd(animation: Animator) {
                    progress.visibility = View.GONE
                    viewModel.processingHidedAfterError()
                }
            })
            set.duration = 500
            set.start()
        }
    }

    private fun navigateToAddPaymentMethod() {
        startActivity(AddPaymentActivity.intent(this))
        // Slides in from the right while this screen moves partly to the left.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left_25)
    }

    private fun getPaymentMethodIcon(paymentMethod: PaymentMethod): Int {
        if (paymentMethod.isGooglePay()) {
            return R.drawable.ic_cc_google_pay
        }
        // A when expression over the network enum must cover every value, so adding a network
        // means adding an icon here.
        return when (paymentMethod.paymentNetwork) {
            PaymentNetwork.MASTERCARD -> R.drawable.ic_cc_mastercard
            PaymentNetwork.DINERS -> R.drawable.ic_cc_diners_club
            PaymentNetwork.DISCOVER -> R.drawable.ic_cc_discover
            PaymentNetwork.AMEX -> R.drawable.ic_cc_amex
            PaymentNetwork.VISA -> R.drawable.ic_cc_visa
            PaymentNetwork.JCB -> R.drawable.ic_cc_jcb
            PaymentNetwork.OTHER -> R.drawable.ic_cc_other
        }
    }

    /**
     * The caller passes a bare amount. The resource template adds the currency symbol.
     */
    private fun formatPrice(price: String): String {
        return getString(R.string.price_with_dollar, price)
    }

    private fun formatNegativePrice(price: String): String {
        return getString(R.string.negative_price_with_dollar, price)
    }

    // Inserts the green-colored price into the "pay overdue" template
    private fun formatPayOverdueText(price: String): CharSequence {
        // The green color is applied to the whole formatted price, including the dollar sign.
        val coloredPrice = SpannableStringUtils.colorize(
            ContextCompat.getColor(this, R.color.text_green_light),
            formatPrice(price)
        )
        val template = getString(R.string.overdue_pay_overdue)
        // expandTemplate replaces the ^1 placeholder with the colored text and keeps its span.
        return TextUtils.expandTemplate(template, coloredPrice)
    }

    private fun getDefaultMessage(): String {
        return getString(R.string.overdue_paid_default_message)
    }

    /**
     * Session-expired button handler. When the activity is active it acts at once, and only a
     * confirmed click signs out. Otherwise the same check is deferred to the next resume.
     */
    @Subscribe
    fun sessionExpiredDialogClicked(model: RMDialogButtonClickedEventModel) {
        if (isActive) {
            if (model.confirmed) {
                makeSignOutChanges()
            }
        } else {
            doOnResume = { if (model.confirmed) makeSignOutChanges() }
        }
    }

    /**
     * Dismissing the dialog always signs out, either now or on the next resume.
     */
    @Subscribe
    fun sessionExpiredDialogDissmissed(model: RMMessageDismissedEventModel) {
        if (isActive) {
            makeSignOutChanges()
        } else {
            doOnResume = { makeSignOutChanges() }
        }
    }

    /**
     * A new payment method, possibly added from AddPaymentActivity, is passed to the view model
     * either now or on return to this screen.
     */
    @Subscribe
    fun onPaymentAdded(paymentAdded: PaymentAdded) {
        if (isActive) {
            viewModel.onPaymentAdded()
        } else {
            doOnResume = { viewModel.onPaymentAdded() }
        }
    }

    /**
     * A selection from the payments bottom sheet is passed to the view model, deferred if the
     * activity is not active.
     */
    @Subscribe
    fun onPaymentSelected(paymentSelected: PaymentSelected) {
        if (isActive) {
            viewModel.onPaymentSelected()
        } else {
            doOnResume = { viewModel.onPaymentSelected() }
        }
    }

    companion object {
        /**
         * Must stay the same for both intent() and the overdue getter, or the getter fails.
         */
        private const val EXTRA_KEY_OVERDUE = "OVERDUE"

        @JvmStatic
        fun intent(context: Context, overdue: Overdue): Intent {
            val intent = Intent(context, OverdueActivity::class.java)
            intent.putExtra(EXTRA_KEY_OVERDUE, overdue)
            return intent
        }
    }
}
