/*
 * Screen for entering a payment card (number, expiry, CVV, zip), which the user types or scans
 * with card.io, and which is added as the default payment method. Text watchers reformat each
 * field, move focus when a field is full and pass the cleaned values to AddPaymentViewModel. The
 * view model's ViewState drives the button and overlay through render. Its one-shot events go to
 * perform. A Tokenize event sends the card to Braintree, collects device data, and only then hands
 * the nonce back to the view model. The back animation depends on an intent extra, so the screen
 * must be started from the companion's intent().
 */
package co.solterio.app.payment.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.view.isVisible

import co.solterio.RMBaseActivity
import co.solterio.app.core.data.model.PaymentNetwork
import co.solterio.app.core.extensions.hideKeyboard
import co.solterio.app.core.extensions.onAfterChange
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.core.ui.ProgressButton
import co.solterio.app.core.ui.UIEventObserver
import co.solterio.app.core.util.AppLogger
import co.solterio.databinding.ActivityAddPaymentBinding
import co.solterio.rooamapp.R
import co.solterio.utils.RMUserUtility
import co.solterio.utils.RMUtility

import coil.load
import coil.transform.RoundedCornersTransformation

import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.Card
import com.braintreepayments.api.CardClient
import com.braintreepayments.api.DataCollector

import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

import java.text.DecimalFormat

import org.koin.androidx.viewmodel.ext.android.viewModel

class AddPaymentActivity : RMBaseActivity() {

  private lateinit var layout: ActivityAddPaymentBinding
  private val viewModel: AddPaymentViewModel by viewModel()

  enum class ExitTo { RIGHT, DOWN }
  /**
   * Read each time it is used. The !! calls and valueOf throw if the extra is missing or not an
   * ExitTo name, which is why callers go through intent().
   */
  private val exitTo: ExitTo get() = ExitTo.valueOf(intent!!.getStringExtra(EXTRA_KEY_EXIT_TO)!!)

  /**
   * Falls back to the back arrow when the launching intent did not set an icon.
   */
  @DrawableRes
  private fun getNavigationIcon(): Int {
    return intent!!.getIntExtra(NAVIGATION_ICON, R.drawable.ic_arrow_back)
  }

  /**
   * Must run after layout is inflated. The watchers are properties, so they already exist when
   * they are attached here.
   */
  private fun initListeners() {
    layout.toolbar.setNavigationOnClickListener { onBackPressed() }

    layout.camera.setSafeOnClickListener { startCardScan() }
    layout.zip.onAfterChange { viewModel.onZipChanged(layout.zip.text.toString()) }
    layout.cvv.addTextChangedListener(cvvTextWatcher)
    layout.number.addTextChangedListener(numberTextWatcher)
    layout.expiryDate.addTextChangedListener(expiryDateTextWatcher)
    layout.button.setSafeOnClickListener { viewModel.onAddClicked() }

    // LiveData observers bound to this activity. UIEventObserver wraps perform so each event is
    // handled once.
    viewModel.state.observe(this, ::render)
    viewModel.event.observe(this, UIEventObserver(::perform))
  }

  private fun initViews() {
    layout.toolbar.setNavigationIcon(getNavigationIcon())
  }

  /**
   * Handles a failed tokenization and puts the screen back into a state where adding can be
   * retried.
   */
  private fun onTokenizeError(e: Exception?) {
    val number = layout.number.text.toString()

    // Only numbers longer than 14 characters log their last four characters, and only when a user
    // profile is present. "4111 1111 1111 1111" logs "1111".
    if (number.length > 14) {
      val last4 = number.substring(number.length - 4, number.length)

      RMUserUtility.getUserProfile()?.let {
        AppLogger.logInfo("Card: ... $last4")
      }
    }
    e?.let { AppLogger.log(it) }

    // Without an exception, the generic error title string is used. Messages containing "failed to
    // connect" are replaced by a friendlier text.
    val errorMessage = e?.message ?: getString(R.string.global_error_title)
    val displayedMessage =
      if (errorMessage.contains("failed to connect")) {
        "We couldn't connect to add your payment. Keep calm and try again."
      } else {
        errorMessage
      }

    showMessageAlert(displayedMessage)
    // Renders directly rather than through the view model, so the button becomes enabled again and
    // the overlay is hidden.
    render(AddPaymentViewModel.ViewState.AllowAdd)
  }

  private fun perform(event: AddPaymentEvent) {
    when (event) {
      is AddPaymentEvent.Tokenize -> tokenize(event.card, event.token)
      is AddPaymentEvent.Finish -> onBackPressed()
    }
  }

  /**
   * Maps each view state to the button state and overlay visibility. Only Adding shows the
   * overlay, which blocks the form while a request runs.
   */
  private fun render(state: AddPaymentViewModel.ViewState) {
    when (state) {
      is AddPaymentViewModel.ViewState.DenyAdd -> {
        layout.button.state = ProgressButton.State.DISABLED
        layout.overlay.isVisible = false
      }
      is AddPaymentViewModel.ViewState.AllowAdd -> {
        layout.button.state = ProgressButton.State.ENABLED
        layout.overlay.isVisible = false
      }
      is AddPaymentViewModel.ViewState.Adding -> {
        hideKeyboard()
        layout.button.state = ProgressButton.State.IN_PROGRESS
        layout.overlay.isVisible = true
      }
      is AddPaymentViewModel.ViewState.Success -> {
        layout.button.state = ProgressButton.State.SUCCESS
        layout.overlay.isVisible = false
      }
      is AddPaymentViewModel.ViewState.Error -> {
        // Error.Message carries its own text. Every other error type falls back to the generic API
        // error string.
        when (val errorType = state.errorType) {
          is co.solterio.app.core.ui.Error.Message -> showMessageAlert(errorType.message)
          else -> showMessageAlert(R.string.api_error)
        }
        layout.button.state = ProgressButton.State.ENABLED
        layout.overlay.isVisible = false
      }
    }
  }

  /**
   * Opens card.io's scanner, requiring the expiry date but no CVV, zip or name, with manual entry
   * and the confirmation step turned off. The result comes back in onActivityResult under
   * REQUEST_SCAN.
   */
  private fun startCardScan() {
    val scanIntent = Intent(this, CardIOActivity::class.java)
      .putExtra("io.card.payment.noCamera", false)
      .putExtra("io.card.payment.requireExpiry", true)
      .putExtra("io.card.payment.scanExpiry", true)
      .putExtra("io.card.payment.requireCVV", false)
      .putExtra("io.card.payment.requirePostalCode", false)
      .putExtra("io.card.payment.restrictPostalCodeToNumericOnly", false)
      .putExtra("io.card.payment.requireCardholderName", false)
      .putExtra("io.card.payment.suppressManual", true)
      .putExtra("io.card.payment.useCardIOLogo", false)
      .putExtra("io.card.payment.languageOrLocale", "en")
      .putExtra("io.card.payment.intentSenderIsPayPal", false)
      .putExtra("io.card.payment.keepApplicationTheme", false)
      .putExtra("io.card.payment.guideColor", Color.GREEN)
      .putExtra("io.card.payment.suppressConfirmation", true)
      .putExtra("io.card.payment.suppressScan", false)
      .putExtra("io.card.payment.hideLogo", true)
      .putExtra("io.card.payment.returnCardImage", false)

    startActivityForResult(scanIntent, REQUEST_SCAN)
    hideKeyboard()
  }

  /**
   * Chain in order: tokenize the card with the client token, then collect device data on the same
   * client, then let the view model add the nonce. A tokenize failure stops the chain before
   * device data is collected.
   */
  private fun tokenize(card: Card, token: String) {
    val braintreeClient = BraintreeClient(this, token)
    CardClient(braintreeClient).tokenize(card) { cardNonce, e ->
      if (cardNonce != null) {
        // The device-data error argument is ignored. Whatever deviceData is returned is passed on.
        DataCollector(braintreeClient).collectDeviceData(this) { deviceData, _ ->
          viewModel.addDefaultPaymentMethod(cardNonce.string, deviceData)
        }
      } else {
        onTokenizeError(e)
      }
    }
  }

  @SuppressLint("SetTextI18n")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (REQUEST_SCAN == requestCode) {
      val scanResult = data?.getParcelableExtra<CreditCard>("io.card.payment.scanResult")

      // Number
      scanResult?.cardNumber?.let { layout.number.setText(it) }

      // Expiration month/year
      val expMonth = scanResult?.expiryMonth ?: 0
      // Missing parts default to 0, so the expiry is filled only when both month and year were
      // read.
      val expYear = scanResult?.expiryYear ?: 0
      if (expMonth != 0 && expYear > 1000) {
        // The month is zero-padded and the year cut to two digits: month 3, year 2027 gives
        // "03/27". The expYear > 1000 check ensures substring(2, 4) has four digits to cut from.
        layout.expiryDate.setText("${DecimalFormat("00").format(expMonth)}/${expYear.toString().substring(2, 4)}")
      }

      RMUtility.toggleKeyboard(this)
    }
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // The transition is overridden after finishing. RIGHT slides out sideways and DOWN slides the
    // screen off the bottom.
    when (exitTo) {
      ExitTo.RIGHT -> overridePendingTransition(R.anim.enter_from_left_25, R.anim.exit_to_right)
      ExitTo.DOWN -> overridePendingTransition(R.anim.none, R.anim.slide_out_down)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    layout = ActivityAddPaymentBinding.inflate(layoutInflater)

    setContentView(layout.root)

    initViews()
    initListeners()
  }

  companion object {
    private const val EXTRA_KEY_EXIT_TO = "EXIT TO"
    private const val NAVIGATION_ICON = "NAVIGATION ICON"
    private const val REQUEST_SCAN = 102

    /**
     * Builds the only launch intent that sets both extras read by exitTo and getNavigationIcon.
     */
    fun intent(
      context: Context,
      exitTo: ExitTo = ExitTo.RIGHT,
      @DrawableRes navigationIcon: Int = R.drawable.ic_arrow_back
    ): Intent {
      return Intent(context, AddPaymentActivity::class.java).apply {
        putExtra(EXTRA_KEY_EXIT_TO, exitTo.name)
        putExtra(NAVIGATION_ICON, navigationIcon)
      }
    }
  }

  /**
   * Keeps the number grouped in fours, sets the network icon and length limits, and keeps the
   * cursor where the user expects it. Its fields keep the text from before and after each edit for
   * setCursorPosition.
   */
  private val numberTextWatcher = object : TextWatcher {

    private var newString: String = ""
    private var oldString: String = ""
    private var creditCardType: PaymentNetwork =
      PaymentNetwork.OTHER

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      oldString = s.toString()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      newString = s.toString()
    }

    // newString, not s, is used. It still holds the user's raw edit, because this method removes
    // and re-adds itself around its own setText.
    override fun afterTextChanged(s: Editable) {
      // Remove spaces
      val cleanNumber = newString.replace(" ", "")

      // Format number with spaces separating every 4 digits
      val formattedNumber = formatCreditCardNumber(cleanNumber)

      // Store position of the cursor
      val previousCursorPosition = layout.number.selectionStart

      setCardTypeIcon(cleanNumber)
      setMaxLength(cleanNumber)

      // No infinite loop
      layout.number.removeTextChangedListener(this)

      // Set new number
      layout.number.setText(formattedNumber)

      // Re-attached before setSelection and the view-model call, so later user edits are seen
      // again.
      layout.number.addTextChangedListener(this)

      focusNext(cleanNumber)

      // Must follow setText, because the selection is checked against the new formatted length.
      setCursorPosition(formattedNumber, previousCursorPosition)

      viewModel.onNumberChanged(cleanNumber)
    }

    private fun focusNext(s: String) {
      // The same limits as setMaxLength. Focus moves on only once the network's full digit count
      // is reached.
      val maxLength = when (PaymentNetwork.from(s)) {
        PaymentNetwork.DINERS -> 14
        PaymentNetwork.AMEX -> 15
        else -> 16
      }

      if (s.length >= maxLength) {
        layout.number.focusSearch(View.FOCUS_RIGHT).requestFocus()
      }
    }

    // Format number in groups of 4 digits (spaces are separators)
    private fun formatCreditCardNumber(s: String): String {
      return s.chunked(4).joinToString(" ")
    }

    // Set credit card type icon
    private fun setCardTypeIcon(s: String) {
      // Skips the image load when the network has not changed, so typing more digits of the same
      // card does not reload the icon.
      val type: PaymentNetwork = PaymentNetwork.from(s)

      if (type == creditCardType) return

      creditCardType = type

      val icon = when (type) {
        PaymentNetwork.MASTERCARD -> R.drawable.ic_cc_mastercard
        PaymentNetwork.DINERS -> R.drawable.ic_cc_diners_club
        PaymentNetwork.DISCOVER -> R.drawable.ic_cc_discover
        PaymentNetwork.VISA -> R.drawable.ic_cc_visa
        PaymentNetwork.AMEX -> R.drawable.ic_cc_amex
        PaymentNetwork.JCB -> R.drawable.ic_cc_jcb
        PaymentNetwork.OTHER -> R.drawable.ic_cc_other
      }

      layout.icon.load(icon) {
        transformations(
          RoundedCornersTransformation(
            resources.getDimension(R.dimen.three)
          )
        )
      }
    }

    // Set cursor position
    private fun setCursorPosition(s: String, cursor: Int) {
      // When text grew, this steps past a separator under the cursor and adds any spaces the
      // formatting inserted. Typing a fifth digit after "4111" gives newString "41111", s "4111 1"
      // and cursor 5. charAdded is 1 and 5 >= 5, so the cursor moves to 6, the end. The result is
      // clamped to 0..s.length.
      var newPos = cursor
      if (newString.length > oldString.length) {
        val charAdded = s.length - newString.length
        if (newPos < newString.length - 1 && newString.substring(newPos, newPos + 1) == " ") {
          newPos += 1
        }
        if (charAdded > 0 && newPos >= s.length - 1) {
          newPos += charAdded
        }
      }

      layout.number.setSelection(newPos.coerceAtLeast(0).coerceAtMost(s.length))
    }

    // Set input max length
    private fun setMaxLength(s: String) {
      val network = PaymentNetwork.from(s)
      val maxLength = when (network) {
        PaymentNetwork.DINERS -> 14
        PaymentNetwork.AMEX -> 15
        else -> 16
      }
      // The filter counts characters including spaces. Any of the digit limits splits into at most
      // four groups, so 3 separators are added: 16 becomes 19 and 14 becomes 17.
      layout.number.filters = arrayOf(InputFilter.LengthFilter(maxLength + 3))
      viewModel.onNumberMaxLengthChanged(maxLength)

      // AMEX takes a four-digit CVV and all other networks take three. The filter and view model
      // are updated on every number edit.
      val cvvMaxLength = when (network) {
        PaymentNetwork.AMEX -> 4
        else -> 3
      }
      layout.cvv.filters = arrayOf(InputFilter.LengthFilter(cvvMaxLength))
      viewModel.onCvvMaxLengthChanged(cvvMaxLength)
    }
  }

  private val expiryDateTextWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    // Strips slashes and reinserts one after every two digits, so typing "1225" shows "12/25". The
    // cursor is always put at the end.
    override fun afterTextChanged(s: Editable) {
      val cleanString = s.toString().replace("/", "")
      val formatted = formatExpiryDate(cleanString)

      layout.expiryDate.removeTextChangedListener(this)
      layout.expiryDate.setText(formatted)
      layout.expiryDate.setSelection(formatted.length)
      layout.expiryDate.addTextChangedListener(this)

      // Four digits means a full MM/YY, so focus jumps to the CVV.
      focusNext(cleanString)

      viewModel.onExpiryDateChanged(formatted)
    }

    private fun formatExpiryDate(s: String): String {
      return s.chunked(2).joinToString("/")
    }

    private fun focusNext(s: String) {
      if (s.length >= 4) {
        layout.cvv.requestFocus()
      }
    }
  }

  /**
   * Passes the CVV through unchanged. It reads the card number to know whether three or four
   * digits complete it, and then moves focus to the zip.
   */
  private val cvvTextWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
      val cardNumber = layout.number.text.toString()
      val cvv = s.toString()

      focusNext(cardNumber, cvv)

      viewModel.onCvvChanged(cvv)
    }

    private fun focusNext(cardNumber: String, s: String) {
      // The number field holds grouped text, so spaces are removed before the network is detected.
      val maxLength = when (PaymentNetwork.from(cardNumber.replace(" ", ""))) {
        PaymentNetwork.AMEX -> 4
        else -> 3
      }

      if (s.length >= maxLength) {
        layout.zip.requestFocus()
      }
    }
  }
}
