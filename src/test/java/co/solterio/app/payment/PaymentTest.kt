/*
 * Drives the payment screens end to end against the in-process backend: entering and scanning a
 * card on the add-card screen, refusing incomplete or failing numbers, deleting a card from the
 * methods sheet, and the Google Pay proposal shown when a user without a card opens a tab. Each
 * test signs in a fresh user through AppTest and works the views with press and waitUntil. It then
 * reads back what was stored, the cards or the profile, through the app's own repository and use
 * cases taken from the Koin container.
 */
package co.solterio.app.payment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import co.solterio.SolterioApplication
import co.solterio.app.core.data.Result
import co.solterio.app.livefeed.ui.LiveFeedFragment
import co.solterio.app.location.ui.LocationActivity
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.payment.data.PaymentRepository
import co.solterio.app.payment.ui.AddPaymentActivity
import co.solterio.app.profile.domain.usecase.GetProfile
import co.solterio.data.model.eventmodels.PaymentAdded
import co.solterio.fragments.Dialogs.brand_new.GooglePayProposalDialogFragment
import co.solterio.rooamapp.R
import co.solterio.testing.AppTest
import com.google.android.gms.wallet.Wallet
import com.squareup.otto.Subscribe
import io.card.payment.CreditCard
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PaymentTest : AppTest() {

    /**
     * A getter, so every read gets the application of the test now running rather than one kept
     * from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * proposal() turns Google Pay readiness on, so it is turned off after every test and the next
     * one starts with Google Pay not ready.
     */
    @After
    fun walletNotReady() = Wallet.setReadyToPay(false)

    /**
     * Blocks until the repository answers; the cast to Result.Success fails the test with a
     * ClassCastException when the repository returns anything else.
     */
    private fun cards() = (runBlocking { GlobalContext.get().get<PaymentRepository>().getPaymentCards() } as Result.Success).data

    /**
     * Wraps one add-card activity; its lookups go through findViewById on each call, so they
     * always see the activity's current views.
     */
    private class CardScreen(val activity: AddPaymentActivity) {
        fun field(id: Int) = activity.findViewById<EditText>(id)!!
        /**
         * The add button sits inside an outer view with the same id, so the inner view is looked
         * up within the outer one.
         */
        val add: View get() = ViewBindings.findChildViewById(activity.findViewById(R.id.button)!!, R.id.button)!!
        /**
         * The defaults give a valid future expiry, a three-digit CVV and a five-digit zip, so
         * whether Add is enabled depends on the number alone, unless a test changes another field.
         */
        fun type(number: String, expiry: String = "1230", cvv: String = "123", zip: String = "10001") {
            field(R.id.number).setText(number)
            field(R.id.expiry_date).setText(expiry)
            field(R.id.cvv).setText(cvv)
            field(R.id.zip).setText(zip)
        }
    }

    private fun cardScreen() = CardScreen(launch(AddPaymentActivity::class.java, AddPaymentActivity.intent(app)))

    @Test
    fun aCardIsFormattedTokenizedAndAddedAndScanStartsCardIo() {
        signIn()
        val screen = cardScreen()
        // With every field empty the Add button starts disabled.
        assertFalse(screen.add.isEnabled)
        screen.type("4111111111111111")
        // Sixteen digits are shown in groups of four, and the four expiry digits "1230" become
        // "12/30".
        assertEquals("4111 1111 1111 1111", screen.field(R.id.number).text.toString())
        assertEquals("12/30", screen.field(R.id.expiry_date).text.toString())
        assertTrue(screen.add.isEnabled)

        // The listener must be registered on the bus before the press, or a PaymentAdded posted
        // during the add would be missed; it is unregistered right after so it cannot collect
        // events from later steps.
        val added = mutableListOf<PaymentAdded>()
        val listener = object { @Subscribe fun on(event: PaymentAdded) { added += event } }
        SolterioApplication.getBus().register(listener)
        press(screen.add)
        // A successful add closes the screen, so finishing is the sign that the whole add has
        // completed.
        waitUntil { screen.activity.isFinishing }
        SolterioApplication.getBus().unregister(listener)
        assertEquals(1, added.size)
        // The stored card is labelled by its network and last four digits, and exactly one card
        // exists.
        assertEquals(listOf("Visa •••• 1111"), cards().map { it.paymentLabel })

        val scan = cardScreen()
        press(scan.activity.findViewById(R.id.camera)!!)
        // The camera button starts card.io's scanner for a result, and the test answers that
        // request itself.
        val started = shadowOf(scan.activity).nextStartedActivityForResult
        assertEquals("io.card.payment.CardIOActivity", started.intent.component!!.className)
        // A scanned card with month 7 and year 2031 is expected to fill in as "07/31", and its
        // number in groups of four.
        val result = Intent().putExtra("io.card.payment.scanResult", CreditCard("4012888888881881", 7, 2031, null, null, null))
        shadowOf(scan.activity).receiveResult(started.intent, Activity.RESULT_OK, result)
        assertEquals("4012 8888 8888 1881", scan.field(R.id.number).text.toString())
        assertEquals("07/31", scan.field(R.id.expiry_date).text.toString())
    }

    @Test
    fun theCardNumberMustBeCompleteForItsNetworkAndPassTheCardCheck() {
        signIn()
        val screen = cardScreen()
        // Twelve digits are too few for a Visa number, so Add stays disabled.
        screen.type("411111111111")
        assertFalse(screen.add.isEnabled)
        screen.type("378282246310005")
        // A fifteen-digit number is still shown in groups of four, leaving three digits in the
        // last group.
        assertEquals("3782 8224 6310 005", screen.field(R.id.number).text.toString())
        assertFalse(screen.add.isEnabled) // an Amex needs four CVV digits
        screen.field(R.id.cvv).setText("1234")
        assertTrue(screen.add.isEnabled)

        // type() also resets the CVV to "123". The number has a complete length, so Add is
        // enabled. The refusal only comes after the press, as a dialog; the screen stays open and
        // no card is stored.
        screen.type("4111111111111112")
        assertTrue(screen.add.isEnabled)
        press(screen.add)
        waitUntil { "Credit card number is invalid" in dialogTexts(screen.activity) }
        assertFalse(screen.activity.isFinishing)
        assertEquals(emptyList<Any>(), cards())
    }

    @Test
    fun theMethodsSheetDeletesACardThatIsNotInUseAndReloads() {
        signIn()
        // Both cards are added as the default, so the Visa added last is the card in use and the
        // Mastercard is the one that can be deleted.
        addCard("fake-nonce:Mastercard:4444")
        addCard()
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.bottom_navigation)!!.findViewById<View>(R.id.profile)!!.performClick()
        waitUntil { main.findViewById<View>(R.id.payment_method_change)?.isShown == true }
        press(main.findViewById(R.id.payment_method_change)!!)
        waitUntil { main.supportFragmentManager.findFragmentByTag("PaymentMethods")?.view?.isShown == true }
        // Gives the sheet's opening animation time to finish before its rows are read.
        later(500)
        val list = main.supportFragmentManager.findFragmentByTag("PaymentMethods")!!.requireView().findViewById<View>(R.id.payment_methods)!!
        waitUntil { texts(list).containsAll(listOf("Mastercard •••• 4444", "Visa •••• 1111", "Active")) }
        // The label's parent is taken to be the row that holds that card's delete button.
        val visa = findText(list, "Visa •••• 1111")!!.parent as View
        assertFalse(visa.findViewById<View>(R.id.delete)!!.isShown) // the card in use
        val master = findText(list, "Mastercard •••• 4444")!!.parent as View
        press(master.findViewById(R.id.delete)!!)
        // The list reloads after the delete, and the backend keeps only the Visa.
        waitUntil { "Mastercard •••• 4444" !in texts(list) }
        assertEquals(listOf("Visa •••• 1111"), cards().map { it.paymentLabel })
    }

    /** A new user without a card, Google Pay ready, asks to open a tab: the proposal shows. */
    private fun proposal(): Pair<LocationActivity, GooglePayProposalDialogFragment> {
        signIn()
        Wallet.setReadyToPay(true)
        // Started with start() rather than launch(), so the location screen is ended with the
        // test.
        val place = start(LocationActivity::class.java, LocationActivity.intent(app, "tipsy-owl"))
        // The place's name shows once its details have loaded; the open-tab button is pressed only
        // after that.
        waitUntil { place.findViewById<TextView>(R.id.name)!!.text.isNotEmpty() }
        press(place.findViewById(R.id.button)!!)
        waitUntil { place.supportFragmentManager.fragments.any { it is GooglePayProposalDialogFragment && it.view?.isShown == true } }
        // Lets the dialog's entry animation finish before its buttons are used.
        later(1000)
        return place to place.supportFragmentManager.fragments.filterIsInstance<GooglePayProposalDialogFragment>().single()
    }

    @Test
    fun theGooglePayProposalMakesGooglePayTheDefaultOrGoesToAddingACard() {
        val (place, dialog) = proposal()
        press(dialog.requireView().findViewById(R.id.b_pay_google)!!)
        // The payment sheet is requested asynchronously, so this polls for the next activity
        // started for a result until one appears.
        val sheet = shadowOf(place).let { s -> var r: org.robolectric.shadows.ShadowActivity.IntentForResult? = null; waitUntil { r = s.nextStartedActivityForResult; r != null }; r!! }
        assertEquals("com.google.android.gms.wallet.LOAD_PAYMENT_DATA", sheet.intent.action)
        val profile = runBlocking { GlobalContext.get().get<GetProfile>()() } as Result.Success
        // The default method is already Google Pay before the sheet returns any result.
        assertTrue(profile.data.defaultPaymentMethod!!.isGooglePay())
        shadowOf(place).receiveResult(sheet.intent, Activity.RESULT_OK, Intent().putExtra(Wallet.EXTRA_CARD_DETAILS, "1234"))
        // A successful sheet result opens the tab, and the live feed then shows; the wait is
        // longer because this takes several backend calls.
        waitUntil(8000) { (place.supportFragmentManager.findFragmentById(R.id.feed) as? LiveFeedFragment)?.view?.isShown == true }

        // A second proposal in the same test signs in another new user, who again has no card.
        val (_, another) = proposal()
        press(another.requireView().findViewById(R.id.b_pay_another)!!)
        assertEquals(AddPaymentActivity::class.java.name, nextStarted().component!!.className)
    }
}
