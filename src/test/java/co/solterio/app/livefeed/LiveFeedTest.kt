/*
 * Tests the live feed of an open tab: items appearing as the bar adds them, the totals with taxes
 * and fees, tip and credit, entering a tip or a promo code, switching the payment card, and
 * closing the tab with success or with an error. feed builds the scene for most tests: it signs
 * in, adds cards, opens the tab through the OpenTab use case, lets fill add items or credit, and
 * then starts LiveFeedActivity. sheet waits for a bottom sheet with the given tag to show and
 * returns its view, so presses on it happen only after it appears.
 */
package co.solterio.app.livefeed

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import co.solterio.app.core.data.Result
import co.solterio.app.core.ui.TipOptions
import co.solterio.app.history.domain.usecase.GetLastHistoryTab
import co.solterio.app.livefeed.domain.usecase.CloseTab
import co.solterio.app.livefeed.ui.LiveFeedActivity
import co.solterio.app.location.domain.usecase.OpenTab
import co.solterio.app.payment.ui.AddPaymentActivity
import co.solterio.app.promotion.usercase.ApplyPromotion
import co.solterio.rooamapp.R
import co.solterio.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

class LiveFeedTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by feed, or by a test that signs in itself, and read by the fill lambdas, which run only
     * after that assignment.
     */
    private lateinit var phone: String

    /**
     * A new user with a card (the last one default) and an open tab at [place] that [fill] may put
     * items on, followed in the live feed as the start-up routing opens it.
     */
    private fun feed(place: String = "tipsy-owl", vararg cards: String = arrayOf("fake-nonce:Visa:1111"), fill: () -> Unit = {}): LiveFeedActivity {
        // phone is assigned first because fill, called afterwards, uses it to add items to this
        // user's tab.
        phone = signIn()
        cards.forEach { addCard(it) }
        // check fails the test at once if the tab cannot be opened, instead of leaving a feed with
        // nothing to show.
        check(runBlocking { GlobalContext.get().get<OpenTab>()(place) } is Result.Success)
        fill()
        val feed = start(LiveFeedActivity::class.java, LiveFeedActivity.intent(app, place))
        // Either the empty-tab layout or at least one item row means the first load has finished.
        waitUntil { feed.findViewById<View>(R.id.no_items_layout)!!.isShown || texts(feed.findViewById<View>(R.id.items)!!).isNotEmpty() }
        later(1500)
        return feed
    }

    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun FragmentActivity.press(id: Int) = press(findViewById<View>(id)!!)

    private fun FragmentActivity.sheet(tag: String): View {
        waitUntil { supportFragmentManager.findFragmentByTag(tag)?.view?.isShown == true }
        later(500)
        return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /**
     * The option is found by its label, such as 25%, and the label's parent is the view that gets
     * pressed.
     */
    private fun FragmentActivity.tipOption(percent: Int) = findText(findViewById<TipOptions>(R.id.tip_options)!!, "$percent%")!!.parent as View

    @Test
    fun itemsOrderedAtTheBarAppearWithTheirTotalsTaxesTipCreditAndHelp() {
        // The promotion runs in fill, after the tab is open, so its $5.00 credit is already there
        // when the feed starts.
        val feed = feed { runBlocking { GlobalContext.get().get<ApplyPromotion>()("WELCOME5") } }
        assertTrue("No items on your tab yet." in texts(feed))
        assertTrue(feed.findViewById<View>(R.id.close_empty_tab_button)!!.isShown)
        assertFalse(feed.findViewById<View>(R.id.close_tab_button)!!.isShown)
        assertFalse(feed.findViewById<View>(R.id.total_value)!!.isShown) // no totals without items
        feed.press(R.id.close_empty_tab_button)
        val empty = feed.sheet("AreYouSure")
        assertTrue("Your tab has no items yet. Are you sure you want to close it?" in texts(empty))
        press(empty.findViewById(R.id.cancel_button)!!)

        backend.addItem(phone, "Lager", 650, 2)
        backend.addItem(phone, "Fries", 400, 1)
        waitUntil(12000) { texts(feed).containsAll(listOf("Lager", "Fries")) }
        assertTrue(texts(feed.findViewById<View>(R.id.items)!!).containsAll(listOf("2", "$6.50 each", "$13.00", "$4.00")))
        assertEquals("$17.00", feed.text(R.id.subtotal_value))
        assertEquals("$2.02", feed.text(R.id.taxes_and_fees_value))
        assertEquals("$3.06", feed.text(R.id.tip_value)) // the default 18 %
        assertEquals("-$5.00", feed.text(R.id.credit_value))
        assertEquals("$5.00", feed.text(R.id.account_credit_value))
        // 17.00 + 2.02 taxes and fees + 3.06 tip - 5.00 credit = 17.08, and the close button
        // repeats that amount.
        assertEquals("$17.08", feed.text(R.id.total_value))
        assertEquals(listOf("Close tab $17.08"), texts(feed.findViewById<View>(R.id.close_tab_button)!!))
        assertEquals("Visa •••• 1111", feed.text(R.id.payment_method_label))

        feed.press(R.id.taxes_and_fees_label)
        // Taxes of $1.51 and fees of $0.51 add up to the $2.02 line.
        assertTrue(texts(feed.sheet("TaxesAndFees")).containsAll(listOf("Taxes", "$1.51", "Fees", "$0.51", "$2.02")))

        feed.press(R.id.help_button)
        press(findText(feed.sheet("Phone Number Help"), "Need help?")!!)
        val email = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        // The help sheet's link starts a mailto intent, which is read back from Robolectric's
        // record of started activities.
        assertTrue(email.dataString!!.startsWith("mailto:help@support.example"))
    }

    @Test
    fun aTipOptionOrACustomTipOfAtMostTwoDecimalsSetsTheTipAndTheTotal() {
        val feed = feed { backend.addItem(phone, "Lager", 1000, 1) }
        waitUntil { "Lager" in texts(feed) }
        // With $10.00 of items: $1.19 in taxes and fees, a default 18% tip of $1.80, and a total
        // of 10.00 + 1.19 + 1.80 = 12.99.
        assertEquals(listOf("$10.00", "$1.19", "$1.80", "$12.99"),
            listOf(R.id.subtotal_value, R.id.taxes_and_fees_value, R.id.tip_value, R.id.total_value).map { feed.text(it) })

        press(feed.tipOption(25))
        assertEquals("$2.50", feed.text(R.id.tip_value))
        // 25% of 10.00 is 2.50, so the total becomes 10.00 + 1.19 + 2.50 = 13.69.
        assertEquals("$13.69", feed.text(R.id.total_value))

        val custom = feed.findViewById<EditText>(R.id.custom_tip)!!
        custom.requestFocus()
        // A lone decimal point is completed with a leading zero.
        custom.setText(".")
        assertEquals("0.", custom.text.toString())
        custom.setText("3.5")
        custom.append("5")
        // The second append would make three decimals, so it is refused and the field stays at
        // 3.55.
        custom.append("9")
        assertEquals("3.55", custom.text.toString())
        later(100)
        assertEquals("$3.55", feed.text(R.id.tip_value))
        // 10.00 + 1.19 + 3.55 = 14.74.
        assertEquals("$14.74", feed.text(R.id.total_value))

        press(feed.tipOption(15))
        assertEquals("$1.50", feed.text(R.id.tip_value))
        // Picking a preset after a custom tip replaces it: 15% of 10.00 is 1.50, for a total of
        // 12.69.
        assertEquals("$12.69", feed.text(R.id.total_value))
    }

    @Test
    fun creditTakesOffTheTotalButNeverBelowZero() {
        val feed = feed {
            runBlocking { GlobalContext.get().get<ApplyPromotion>()("FRIEND10") }
            backend.addItem(phone, "Lager", 500, 1)
        }
        waitUntil { "Lager" in texts(feed) }
        assertEquals("-$10.00", feed.text(R.id.credit_value))
        // 5.00 plus taxes, fees and tip minus the 10.00 credit falls below zero, and the total is
        // shown as $0.00 rather than a negative amount.
        assertEquals("$0.00", feed.text(R.id.total_value))
    }

    @Test
    fun aPromoCodeAddsItsCreditAndAnUnknownCodeShowsTheServersMessage() {
        val feed = feed { backend.addItem(phone, "Lager", 1000, 1) }
        waitUntil { "Lager" in texts(feed) }
        val code = feed.findViewById<EditText>(R.id.code)!!

        code.setText("NOPE")
        feed.press(R.id.apply_promo)
        waitUntil { "This promo code is not valid" in dialogTexts(feed) }

        // The code is accepted in lower case.
        code.setText("welcome5")
        feed.press(R.id.apply_promo)
        waitUntil { "Your promo code was applied to your account credit." in dialogTexts(feed) }
        assertEquals("$5.00", feed.text(R.id.account_credit_value))
        assertEquals("", code.text.toString())
        waitUntil { feed.findViewById<View>(R.id.credit_value)!!.isShown && feed.text(R.id.credit_value) == "-$5.00" }
        // 12.99 - 5.00 = 7.99.
        assertEquals("$7.99", feed.text(R.id.total_value))
    }

    @Test
    fun changeListsThePaymentMethodsToChooseFromAndAddOpensTheCardScreen() {
        // Two cards are added and the last one becomes the default, so the first card is the one
        // chosen in the list below.
        val feed = feed("tipsy-owl", "fake-nonce:MasterCard:4444", "fake-nonce:Visa:1111") { backend.addItem(phone, "Lager", 1000, 1) }
        waitUntil { "Lager" in texts(feed) }
        feed.press(R.id.payment_method_change)
        // The payment method list opens in the sheet tagged TaxesAndFees.
        val sheet = feed.sheet("TaxesAndFees")
        val list = sheet.findViewById<View>(R.id.payment_methods)!!
        waitUntil { texts(list).containsAll(listOf("Mastercard •••• 4444", "Visa •••• 1111", "Active")) }
        val rows = (list as ViewGroup).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
        assertTrue(rows.none { it.findViewById<View>(R.id.delete)!!.isShown }) // no deleting from the feed
        val master = findText(list, "Mastercard •••• 4444")!!.parent as View
        press(master.findViewById(R.id.select)!!)
        waitUntil { feed.text(R.id.payment_method_label) == "Mastercard •••• 4444" }
        // Selecting a card updates both the feed's label and the row's Active marker, and each is
        // waited for separately.
        waitUntil { texts(master).contains("Active") }

        press(sheet.findViewById(R.id.close)!!)
        feed.press(R.id.payment_method_add)
        // Only the started intent is checked; AddPaymentActivity itself is not driven here.
        assertEquals(AddPaymentActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun closingWithACardPaysTheTabWithItsTipAndTheFeedCloses() {
        phone = signIn()
        addCard()
        // Here the tab is opened from the main screen's place preview rather than through feed, so
        // the feed lives as a fragment in R.id.feed inside MainActivity.
        val main = mainScreen()
        press(previewOpenTabButton(main, "Copper Still"))
        waitUntil(8000) { main.supportFragmentManager.findFragmentById(R.id.feed)?.view?.isShown == true }
        backend.addItem(phone, "Lager", 1000, 1)
        waitUntil(12000) { "Lager" in texts(main) }
        later(1500)
        main.findViewById<ViewGroup>(R.id.scrollable_content_container)!!.run { scrollTo(0, getChildAt(0).height - height) } // to the end, as a user scrolls
        later(100)
        // A finger on the feed's button, above the main screen's navigation.
        touch(ViewBindings.findChildViewById(main.findViewById(R.id.close_tab_button)!!, R.id.button)!!)
        val sure = main.sheet("AreYouSure")
        assertTrue("Are you sure you want to close your tab?" in texts(sure))
        press(sure.findViewById(R.id.confirm_button)!!)
        waitUntil { "Tab closed" in texts(main) }
        // The feed fragment is removed once the tab is closed.
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.feed) == null }
        val tab = runBlocking { GlobalContext.get().get<GetLastHistoryTab>()() } as Result.Success
        // The receipt keeps the default 18% tip, 1.80 on $10.00, and the amount charged is 12.99.
        assertEquals("1.80", tab.data.receipt!!.tip)
        assertEquals("12.99", tab.data.amount)
    }

    @Test
    fun aFailedCloseShowsTheServersMessageOrAGenericOne() {
        val feed = feed { backend.addItem(phone, "Lager", 1000, 1) }
        waitUntil { "Lager" in texts(feed) }
        feed.press(R.id.close_tab_button)
        val sure = feed.sheet("AreYouSure")
        // The tab is closed elsewhere (as by the bar) just before the user confirms.
        runBlocking { GlobalContext.get().get<CloseTab>()("tipsy-owl", BigDecimal.ZERO, null) }
        press(sure.findViewById(R.id.confirm_button)!!)
        // The server's message about the tab already being closed is shown in a dialog.
        waitUntil { "There is no open tab here to close" in dialogTexts(feed) }

        // A second user with a card that declines opens a tab at another place, and closing that
        // tab brings up the generic error text.
        val declined = feed("copper-still", "fake-nonce:Visa:0002") { backend.addItem(phone, "Lager", 1000, 1) }
        waitUntil { "Lager" in texts(declined) }
        declined.press(R.id.close_tab_button)
        press(declined.sheet("AreYouSure").findViewById(R.id.confirm_button)!!)
        waitUntil { "Something went wrong. Please try again." in dialogTexts(declined) }
        // The activity stays open after a failed close, so the user can try again.
        assertFalse(declined.isFinishing)
    }
}
