/*
 * Opens a tab from the place screen and from the home screen's preview sheet, with and without a
 * card, when the backend drops and when the server answers 503, and checks the live feed that
 * follows. openTabButton hides which screen the button sits on, and feedTexts waits for the feed
 * fragment over either screen. Where something must change between the app's profile request and
 * its tab request, pressUntilTheProfileIsAnswered holds the backend's lock over the press so the
 * test can act at exactly that point.
 */
package co.solterio.app.location

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import co.solterio.app.core.data.Result
import co.solterio.app.livefeed.domain.usecase.CloseTab
import co.solterio.app.livefeed.ui.LiveFeedFragment
import co.solterio.app.location.domain.usecase.OpenTab
import co.solterio.app.location.ui.LocationActivity
import co.solterio.app.overdue.ui.OverdueActivity
import co.solterio.app.payment.domain.usecase.DeletePaymentMethod
import co.solterio.app.payment.data.PaymentRepository
import co.solterio.app.payment.ui.AddPaymentActivity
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
import org.robolectric.shadows.ShadowPausedLooper
import java.math.BigDecimal
import java.net.URI

class OpenTabTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Does not sign in: each test calls signIn, and addCard where needed, before it.
     */
    private fun place(code: String): LocationActivity {
        val activity = start(LocationActivity::class.java, LocationActivity.intent(app, code))
        waitUntil { activity.findViewById<TextView>(R.id.name)!!.text.isNotEmpty() }
        later(1500)
        return activity
    }

    /** The open-tab button of the place screen or of the preview sheet of [name] on the home screen. */
    private fun FragmentActivity.openTabButton(name: String? = null): View =
        if (this is LocationActivity) findViewById(R.id.button)!! else previewOpenTabButton(this, name!!)

    /** Waits for the live feed over [activity] and gives the texts it shows. */
    private fun feedTexts(activity: FragmentActivity): List<String> {
        // The feed may take up to 8000 ms; it is found by container id, and the as? cast keeps the
        // wait going, rather than failing, while another fragment sits there.
        waitUntil(8000) { (activity.supportFragmentManager.findFragmentById(R.id.feed) as? LiveFeedFragment)?.view?.isShown == true }
        val feed = activity.supportFragmentManager.findFragmentById(R.id.feed)!!.requireView()
        waitUntil { "Your tab is open" in texts(feed) }
        return texts(feed)
    }

    /** Presses [button], which asks for the profile before the tab opens, and runs the app until the answer is in. */
    private fun pressUntilTheProfileIsAnswered(button: View) {
        // poll and isIdle belong to the paused looper mode, so the shadow is cast to
        // ShadowPausedLooper, and the cast fails in any other mode.
        val looper = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
        // While this thread holds the backend's monitor, idle runs every main-thread task the
        // press queued, without the profile's answer among them.
        synchronized(backend) {
            press(button) // the app asks for the profile; the stand-in holds it back meanwhile
            looper.idle()
        }
        // Up to 50 rounds of 100 ms, 5 s at most; once a message is pending the looper is not idle
        // and the remaining rounds do nothing.
        repeat(50) { if (looper.isIdle) looper.poll(100) } // until the profile's answer reaches the main thread
    }

    /** Fills the card screen with a good card and adds it. */
    private fun addOnCardScreen(): AddPaymentActivity {
        val add = next() as AddPaymentActivity
        add.findViewById<EditText>(R.id.number)!!.setText("4111111111111111")
        add.findViewById<EditText>(R.id.expiry_date)!!.setText("1230")
        add.findViewById<EditText>(R.id.cvv)!!.setText("123")
        add.findViewById<EditText>(R.id.zip)!!.setText("10001")
        press(add.findViewById(R.id.button)!!)
        waitUntil { add.isFinishing }
        return add
    }

    @Test
    fun withADefaultCardTheTabOpensFromThePlaceScreenAndFromThePreviewSheet() {
        signIn()
        addCard()
        val place = place("tipsy-owl")
        press(place.openTabButton())
        assertTrue(feedTexts(place).containsAll(listOf("Your tab is open. Give this number to your bartender when you order.", "Close tab")))

        signIn()
        addCard()
        val main = mainScreen()
        press(main.openTabButton("Copper Still"))
        assertTrue(feedTexts(main).containsAll(listOf("A. Lovelace", "Close tab")))
    }

    @Test
    fun anOpeningThatFailsOnTheHomeScreenIsTriedAgainAndItsErrorGoes() {
        signIn()
        addCard()
        val main = mainScreen()
        val error = main.supportFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById<View>(R.id.global_error)!!
        // The port is kept so the backend comes back on the same one the app already talks to.
        val port = URI(backend.url()).port
        pressUntilTheProfileIsAnswered(main.openTabButton("Copper Still"))
        backend.stop() // before the tab is asked for
        try {
            waitUntil(8000) { error.isShown }
        } finally {
            backend.start(port)
        }
        // Pressing the error retries the opening against the restarted backend; 600 ms later the
        // error must be hidden.
        press(error)
        assertTrue("Close tab" in feedTexts(main))
        later(600)
        assertFalse(error.isShown)
    }

    @Test
    fun withNoCardTheTabOpensOnceACardIsAdded() {
        signIn()
        val place = place("tipsy-owl")
        press(place.openTabButton())
        // With no card the tab button leads to the card screen, and adding the card opens the tab
        // with no second press.
        addOnCardScreen()
        assertTrue("Close tab" in feedTexts(place))
        endScreens() // or its place screen would open the tab again when the next card is added

        signIn()
        val main = mainScreen()
        press(main.openTabButton("Copper Still"))
        addOnCardScreen()
        assertTrue("Close tab" in feedTexts(main))
    }

    @Test
    fun a503OpensAddingACardTheOverdueScreenOrShowsItsMessage() {
        val koin = GlobalContext.get()
        // Payment needed: the only card is removed (as from another phone) after the app has
        // checked it and before the tab opens.
        signIn()
        addCard()
        // The card's id is read before the screen opens so it can be deleted later; single() fails
        // unless the user has exactly one card.
        val card = (runBlocking { koin.get<PaymentRepository>().getPaymentCards() } as Result.Success).data.single().paymentCardId!!
        val place = place("tipsy-owl")
        settle(300)
        pressUntilTheProfileIsAnswered(place.openTabButton())
        // The deletion falls after the app's profile check and before its tab request, so the
        // server answers that payment is needed.
        runBlocking { koin.get<DeletePaymentMethod>()(card) }
        waitUntil { place.findViewById<View>(R.id.big_dot_progress)!!.isShown }
        assertEquals(AddPaymentActivity::class.java.name, nextStarted().component!!.className)

        // Overdue: an earlier tab's card was declined.
        val phone = signIn()
        addCard("fake-nonce:Visa:0002")
        runBlocking {
            // check throws unless the call succeeds, so setup that goes wrong stops the test here
            // rather than at a later assertion.
            check(koin.get<OpenTab>()("copper-still") is Result.Success)
            backend.addItem(phone, "Lager", 500, 1)
            // The declining card makes the close fail, which leaves this tab overdue.
            check(koin.get<CloseTab>()("copper-still", BigDecimal.ZERO, null) is Result.Error)
        }
        val overdue = place("tipsy-owl")
        press(overdue.openTabButton())
        assertEquals(OverdueActivity::class.java.name, nextStarted().component!!.className)

        // Another 503: its message.
        signIn()
        addCard()
        // With a tab already open at Copper Still, opening one at another place answers with the
        // message shown in a dialog.
        runBlocking { check(koin.get<OpenTab>()("copper-still") is Result.Success) }
        val other = place("tipsy-owl")
        press(other.openTabButton())
        waitUntil { "You already have an open tab at Copper Still" in dialogTexts(other) }
    }
}
