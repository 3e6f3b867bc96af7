/*
 * Follows the routing InitActivity performs as one user's state moves step by step: verified but
 * without an account, then with an account, with a card and an open tab, with an overdue tab, and
 * finally with a new phone number waiting for its code. Each step calls a use case taken from the
 * DI container and then launches InitActivity afresh. Only the class named by the intent it starts
 * is checked.
 */
package co.solterio.app.init

import android.content.Intent
import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.PaymentMethodType
import co.solterio.app.init.ui.InitActivity
import co.solterio.app.livefeed.domain.usecase.CloseTab
import co.solterio.app.livefeed.ui.LiveFeedActivity
import co.solterio.app.location.domain.usecase.OpenTab
import co.solterio.app.login.domain.usecase.CreateAccount
import co.solterio.app.login.domain.usecase.SendPhoneNumber
import co.solterio.app.login.domain.usecase.VerifyCode
import co.solterio.app.login.ui.AccountActivity
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.overdue.ui.OverdueActivity
import co.solterio.app.payment.domain.usecase.AddPaymentMethod
import co.solterio.app.phone_number.domain.usecase.UpdatePhoneNumber
import co.solterio.app.phone_number.ui.PhoneNumberActivity
import co.solterio.app.welcome.ui.WelcomeActivity
import co.solterio.testing.AppTest
import co.solterio.utils.AuthUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

/** The first-task routing of InitActivity on the user's pending tasks (GET place/home). */
class RoutingTest : AppTest() {

    /**
     * The result's toString becomes the assertion message, so a failed step shows what came back.
     */
    private fun ok(result: Result<*>) = assertTrue(result.toString(), result is Result.Success)

    /** The screen the routing opens for the user as things stand. */
    private fun route(): Intent {
        launch(InitActivity::class.java)
        return nextStarted()
    }

    private fun assertRoutesTo(screen: Class<*>): Intent = route().also { assertEquals(screen.name, it.component!!.className) }

    @Test
    fun routesByThePendingTask() {
        val phone = newPhone()
        runBlocking {
            ok(use<SendPhoneNumber>()(phone))
            // The code must be the last one the backend issued for this number, so it is read only
            // after SendPhoneNumber has run.
            ok(use<VerifyCode>()(backend.lastCode(phone), phone))
        }
        assertRoutesTo(AccountActivity::class.java)

        runBlocking { ok(use<CreateAccount>()("Ada", "Lovelace", "ada.$phone@example.com")) }
        assertRoutesTo(MainActivity::class.java)

        runBlocking {
            ok(use<AddPaymentMethod>()("fake-nonce:Visa:0002", PaymentMethodType.CREDIT_CARD, null, true))
            ok(use<OpenTab>()("tipsy-owl"))
        }
        // The live feed intent carries the open tab's place code under the LOCATION CODE extra.
        assertEquals("tipsy-owl", assertRoutesTo(LiveFeedActivity::class.java).getStringExtra("LOCATION CODE"))

        // The card declines: the tab is left overdue.
        backend.addItem(phone, "Pale ale", 700L, 1)
        // This close's result is not checked; only the overdue routing that follows is asserted.
        runBlocking { use<CloseTab>()("tipsy-owl", BigDecimal.ZERO, null) }
        assertRoutesTo(OverdueActivity::class.java)

        // A new number waiting for its code comes first.
        runBlocking { ok(use<UpdatePhoneNumber>()(newPhone())) }
        assertRoutesTo(PhoneNumberActivity::class.java)
    }

    @Test
    fun sessionTheServerRefusesGoesToWelcome() {
        // A saved session whose token the server refuses must route to welcome, just as a fresh
        // install does.
        AuthUtils.saveSession("someone", "stale-token")
        assertRoutesTo(WelcomeActivity::class.java)
    }
}
