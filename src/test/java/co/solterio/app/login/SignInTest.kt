/*
 * Walks sign-in screen by screen: the welcome carousel, the phone number screen, the code screen
 * with its help sheet, and the new-account screen. Codes are read back from the backend with
 * lastCode, and codeScreen has one sent through the SendPhoneNumber use case before launching
 * CodeActivity, so a test can start at the code screen without passing the phone screen. Each test
 * checks both what a screen shows and which screen it opens next.
 */
package co.solterio.app.login

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import co.solterio.app.core.ui.BottomSheetDialog
import co.solterio.app.login.domain.usecase.SendPhoneNumber
import co.solterio.app.login.domain.usecase.VerifyCode
import co.solterio.app.login.ui.AccountActivity
import co.solterio.app.login.ui.CodeActivity
import co.solterio.app.login.ui.PhoneNumberActivity
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.webview.ui.WebViewActivity
import co.solterio.app.welcome.ui.WelcomeActivity
import co.solterio.app.welcome_to_solterio.ui.WelcomeToSolterioActivity
import co.solterio.rooamapp.R
import co.solterio.testing.AppTest
import co.solterio.utils.AuthUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sign-in from the welcome carousel: phone number, code and new account screens. */
class SignInTest : AppTest() {

    /**
     * A findViewById that fails the test at once when the id is missing.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    /**
     * The screen's R.id.button view is a container holding a Button with the same id; findViewById
     * on the activity would stop at the container, which matches first, so the Button is looked up
     * among the container's children.
     */
    private fun button(activity: Activity): Button =
        ViewBindings.findChildViewById<Button>(activity.view(R.id.button), R.id.button)!!

    private fun field(activity: Activity, id: Int): EditText = activity.view(id)

    /** Taps the toolbar's help and then the sheet's option titled [option]. */
    private fun help(activity: FragmentActivity, option: String) {
        tap(activity.view<View>(R.id.action_help))
        settle(200)
        // single() fails unless exactly one bottom sheet is showing, so a sheet left open by an
        // earlier step shows up as a failure.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialog>().single().requireView()
        tap(findText(sheet, option)!!)
    }

    /** Sends the code to [phone] as the phone screen does and opens the code screen for it. */
    private fun codeScreen(phone: String): CodeActivity {
        // Calling the use case directly makes the backend issue a code for phone, which lastCode
        // then reads.
        runBlocking { GlobalContext.get().get<SendPhoneNumber>()(phone) }
        return launch(CodeActivity::class.java, CodeActivity.intent(RuntimeEnvironment.getApplication(), phone))
    }

    private fun swipe(pager: ViewPager2) {
        pager.beginFakeDrag()
        // Drags left by 60% of the pager's width, more than half a page, so letting go moves to
        // the next page.
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        settle(600)
    }

    @Test
    fun welcomeCarouselSwipesAndOpensPhoneScreen() {
        val welcome = launch(WelcomeActivity::class.java)
        val pager = welcome.view<ViewPager2>(R.id.view_pager)
        settle(300)
        assertTrue("Welcome to Solterio" in texts(welcome))
        // After each swipe the current item and its title advance together, through items 2, 3 and
        // 4.
        for ((page, title) in listOf(2 to "Find a bar", 3 to "Open your tab", 4 to "Tip and close")) {
            swipe(pager)
            assertEquals(page, pager.currentItem)
            assertTrue(title in texts(welcome))
        }
        // Past the fourth step the carousel wraps to the first.
        swipe(pager)
        assertEquals(1, pager.currentItem)
        // After the wrap only the first dot is enabled.
        assertTrue(welcome.view<View>(R.id.page_indicator_one).isEnabled)
        assertFalse(welcome.view<View>(R.id.page_indicator_four).isEnabled)

        tap(welcome.view<View>(R.id.login))
        // Log in and sign up both lead to the phone number screen.
        assertEquals(PhoneNumberActivity::class.java, next().javaClass)
        tap(welcome.view<View>(R.id.signup))
        assertEquals(PhoneNumberActivity::class.java, next().javaClass)
    }

    @Test
    fun phoneNumberSendsTheCodeAndOpensCodeScreen() {
        val phone = newPhone()
        val screen = launch(PhoneNumberActivity::class.java)
        field(screen, R.id.phone).setText(phone)
        waitUntil { button(screen).isEnabled }
        tap(button(screen))

        val code = next()
        assertEquals(CodeActivity::class.java, code.javaClass)
        // The code screen echoes the number, checked through its part from index 6 on.
        assertTrue(texts(code).any { it.contains(phone.substring(6)) })
        assertEquals(6, backend.lastCode(phone).length)
    }

    @Test
    fun rightCodeSignsInAndRoutesByNext() {
        // A new number: the account is still to be made.
        val fresh = newPhone()
        var screen: Activity = codeScreen(fresh)
        // Five of the six digits leave the button disabled; the full code enables it.
        field(screen, R.id.code).setText(backend.lastCode(fresh).take(5))
        settle(300)
        assertFalse(button(screen).isEnabled)
        field(screen, R.id.code).setText(backend.lastCode(fresh))
        waitUntil { button(screen).isEnabled }
        tap(button(screen))
        assertEquals(AccountActivity::class.java, next().javaClass)
        // Back on the code screen, it can be used again.
        settle(200)
        // Once the account screen has opened, the loading overlay on the code screen is gone and
        // its button is live again.
        assertFalse(screen.view<View>(R.id.overlay).isShown)
        assertTrue(button(screen).isEnabled)

        // A finished account, signed in again on a new install: home, and on through the routing.
        val known = signIn()
        AuthUtils.saveSession("", "")
        screen = codeScreen(known)
        field(screen, R.id.code).setText(backend.lastCode(known))
        waitUntil { button(screen).isEnabled }
        tap(button(screen))
        // A finished account goes from the code screen to the welcome screen, which then starts
        // MainActivity.
        assertEquals(WelcomeToSolterioActivity::class.java, next().javaClass)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun codeHelpResendsTheCodeAndWritesToSupport() {
        val phone = newPhone()
        val screen = codeScreen(phone)
        val first = backend.lastCode(phone)
        help(screen, "Resend code")
        waitUntil { dialogTexts(screen).contains("A new code has been sent.") }
        // A resent code replaces the first, so lastCode changes.
        assertNotEquals(first, backend.lastCode(phone))
        tap(findText(dialogs(screen).single().requireView(), screen.getString(R.string.button_title_ok))!!)
        settle(200)

        help(screen, "Need help?")
        val email = nextStarted()
        // Either mail action is accepted, as long as the data uses the mailto scheme.
        assertTrue(email.action == Intent.ACTION_SENDTO || email.action == Intent.ACTION_SEND)
        assertEquals("mailto", email.data!!.scheme)

        // On a phone with no email app, the option leaves the screen as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        help(screen, "Need help?")
        assertFalse(screen.isFinishing)
    }

    @Test
    fun newAccountNeedsAllFieldsAndOpensWelcome() {
        val phone = newPhone()
        runBlocking {
            GlobalContext.get().get<SendPhoneNumber>()(phone)
            GlobalContext.get().get<VerifyCode>()(backend.lastCode(phone), phone)
        }
        val screen = launch(AccountActivity::class.java)

        // The terms and privacy links open the web page.
        val warning = screen.view<TextView>(R.id.warning)
        val links = (warning.text as Spanned).getSpans(0, warning.text.length, ClickableSpan::class.java)
        // Each link must start WebViewActivity; the size check after the loop keeps it from
        // passing with no links at all.
        for (link in links) {
            link.onClick(warning)
            assertEquals(WebViewActivity::class.java.name, nextStarted().component!!.className)
        }
        assertEquals(2, links.size)

        field(screen, R.id.first_name).setText("Grace")
        field(screen, R.id.last_name).setText("Hopper")
        settle(300)
        // With no email the button stays disabled.
        assertFalse(button(screen).isEnabled)
        // The address is built from the fresh phone, so it differs on every run.
        field(screen, R.id.email).setText("grace.$phone@example.com")
        waitUntil { button(screen).isEnabled }
        tap(button(screen))
        assertEquals(WelcomeToSolterioActivity::class.java, next().javaClass)
        // The account is finished: the routing goes on to the main screen.
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun errorsKeepTheUserOnTheScreen() {
        // Too short a number keeps Next disabled.
        val phone = newPhone()
        val phoneScreen = launch(PhoneNumberActivity::class.java)
        field(phoneScreen, R.id.phone).setText(phone.dropLast(1))
        settle(300)
        assertFalse(button(phoneScreen).isEnabled)

        // The server's message for a number it refuses (an area code starting with 1) is shown,
        // the number marked.
        field(phoneScreen, R.id.phone).setText("1" + phone.drop(1))
        // The refused number keeps the same length, so the button enables and the request reaches
        // the server.
        waitUntil { button(phoneScreen).isEnabled }
        tap(button(phoneScreen))
        waitUntil { dialogTexts(phoneScreen).contains("Enter a valid phone number") }
        // The refused number's text turns red.
        assertEquals(phoneScreen.getColor(R.color.red), field(phoneScreen, R.id.phone).currentTextColor)

        // A wrong code shows the server's message and no screen opens.
        val codeScreen = codeScreen(phone)
        // Adds one to the real code, wraps at a million and pads to six digits: 123456 gives
        // 123457, 999999 gives 000000, 004999 gives 005000.
        val wrong = ((backend.lastCode(phone).toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        field(codeScreen, R.id.code).setText(wrong)
        waitUntil { button(codeScreen).isEnabled }
        tap(button(codeScreen))
        waitUntil { dialogTexts(codeScreen).contains("The code you entered is not right") }
        assertEquals(codeScreen.getColor(R.color.red), field(codeScreen, R.id.code).currentTextColor)
        settle(300)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
