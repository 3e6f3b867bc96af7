package co.solterio.app.overdue

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import co.solterio.app.core.data.Result
import co.solterio.app.core.ui.TaxesAndFeesBottomSheet
import co.solterio.app.init.ui.InitActivity
import co.solterio.app.livefeed.domain.usecase.CloseTab
import co.solterio.app.location.domain.usecase.OpenTab
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.overdue.domain.model.Overdue
import co.solterio.app.overdue.ui.OverdueActivity
import co.solterio.app.overdue.ui.OverdueNeedHelpFragment
import co.solterio.app.welcome.ui.WelcomeActivity
import co.solterio.rooamapp.R
import co.solterio.testing.AppTest
import co.solterio.utils.AuthUtils
import co.solterio.utils.SolterioPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** The overdue payment: a tab left unpaid by a declining card, its screen, paying it, and the check on later starts. */
class OverdueTest : AppTest() {

    private lateinit var screen: OverdueActivity

    /** A new user whose tab of one $7.00 ale at The Tipsy Owl was closed on a declining card. */
    private fun overdueUser(): String {
        val phone = signIn()
        addCard("fake-nonce:Visa:0002")
        runBlocking { assertTrue(use<OpenTab>()("tipsy-owl") is Result.Success) }
        backend.addItem(phone, "Pale ale", 700L, 1)
        runBlocking { use<CloseTab>()("tipsy-owl", BigDecimal.ZERO, null) }
        return phone
    }

    /** Opens the app as the routing does; the overdue sends the user to the overdue screen. */
    private fun openOverdue() {
        launch(InitActivity::class.java)
        val intent = nextStarted()
        assertEquals(OverdueActivity::class.java.name, intent.component!!.className)
        screen = launch(OverdueActivity::class.java, intent)
    }

    private fun text(id: Int): String = screen.findViewById<TextView>(id)!!.text.toString()

    private fun pay() = tap(ViewBindings.findChildViewById<Button>(screen.findViewById(R.id.pay_overdue_button)!!, R.id.button)!!)

    @Test
    fun overdueScreenShowsTheUnpaidTab() {
        overdueUser()
        openOverdue()
        assertEquals("We could not charge your last tab.", screen.intent.getParcelableExtra<Overdue>("OVERDUE")!!.message)
        assertEquals("$7.83", text(R.id.total_value))
        assertEquals("$7.00", text(R.id.subtotal_value))
        assertEquals("Visa •••• 0002", text(R.id.payment_method_label))
        waitUntil { screen.findViewById<RecyclerView>(R.id.items)!!.adapter?.itemCount == 1 }
        settle(100)
        assertTrue(texts(screen.findViewById<View>(R.id.items)!!).contains("Pale ale"))

        tap(screen.findViewById(R.id.taxes_and_fees_label)!!)
        waitUntil { screen.supportFragmentManager.fragments.any { it is TaxesAndFeesBottomSheet && it.view != null } }
        val sheet = texts(screen.supportFragmentManager.fragments.first { it is TaxesAndFeesBottomSheet }.requireView())
        assertTrue(sheet.toString(), sheet.any { "0.62" in it } && sheet.any { "0.21" in it })

        // Another card becomes the default; a pull to refresh shows it.
        addCard()
        pullToRefresh(screen.findViewById(R.id.swipe_refresh_layout)!!)
        waitUntil { text(R.id.payment_method_label) == "Visa •••• 1111" }
        assertFalse(screen.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.isRefreshing)

        tap(screen.findViewById(R.id.need_help_title)!!)
        waitUntil { screen.supportFragmentManager.fragments.any { it is OverdueNeedHelpFragment && it.view != null } }
        val help = screen.supportFragmentManager.fragments.first { it is OverdueNeedHelpFragment }.requireView()
        tap(help.findViewById(R.id.email_us_button)!!)
        val email = nextStarted()
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto", email.data!!.scheme)
    }

    @Test
    fun payingWithAGoodCardOpensTheMainScreen() {
        overdueUser()
        addCard()
        openOverdue()
        pay()
        waitUntil(10000) { screen.findViewById<View>(R.id.big_dot_progress)!!.visibility == View.VISIBLE }
        assertEquals(MainActivity::class.java.name, nextStarted(10000).component!!.className)
        assertTrue(screen.isFinishing)

        launch(InitActivity::class.java)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun decliningCardShowsTheServersMessage() {
        overdueUser()
        openOverdue()
        pay()
        waitUntil(10000) { "Please try another card." in dialogTexts(screen) }
        assertFalse(screen.isFinishing)
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun expiredSessionShowsItsDialogAndSignsOut() {
        overdueUser()
        openOverdue()
        AuthUtils.saveSession("someone", "stale-token")
        pay()
        waitUntil(10000) { screen.getString(R.string.session_expired_message) in dialogTexts(screen) }
        tap(dialogs(screen).single().requireView().findViewById(R.id.positive_button)!!)
        assertEquals(WelcomeActivity::class.java.name, nextStarted().component!!.className)
        settle(300)
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity) // one sign-out
        assertTrue(screen.isFinishing)
        assertEquals("", SolterioPreferences.getStringPref("PROFILE"))
    }

    @Test
    fun laterStartsCheckTheOverdue() {
        overdueUser()
        // No profile cached: the first start fetches and stores it.
        assertEquals("", SolterioPreferences.getStringPref("PROFILE"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { SolterioPreferences.getStringPref("PROFILE").isNotEmpty() }
        settle(300)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()

        // A later start checks the overdue through the old layer and opens its screen.
        main.pause().stop().restart().start().resume()
        val overdue = nextStarted()
        assertEquals(OverdueActivity::class.java.name, overdue.component!!.className)
        screen = Robolectric.buildActivity(OverdueActivity::class.java, overdue).setup().get()
        assertEquals("$7.83", text(R.id.total_value))
    }
}
