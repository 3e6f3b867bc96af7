/*
 * Covers changing the phone number from the settings screen: entering the new number, confirming
 * it with the code the backend sends to it, wrong and resent codes, going back after sending, and
 * the code length rule. The helpers build on each other. askFor signs in and submits a number,
 * codeFor then launches the code screen that submit asked for, and enter types a code and taps
 * Next. The codes come from the backend's record of what it texted to each number.
 */
package co.solterio.app.phone_number

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import co.solterio.app.core.data.Result
import co.solterio.app.profile.domain.usecase.GetProfile
import co.solterio.app.phone_number.ui.CodeActivity
import co.solterio.app.phone_number.ui.PhoneNumberAction
import co.solterio.app.phone_number.ui.PhoneNumberActivity
import co.solterio.app.settings.domain.model.Settings
import co.solterio.app.settings.ui.SettingsActivity
import co.solterio.rooamapp.R
import co.solterio.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment

/** Changing the phone number from the settings: the phone screen, then the code texted to the new number. */
class ChangePhoneTest : AppTest() {

    /**
     * The tappable button is the inner view of the same id inside the outer one.
     */
    private fun button(screen: FragmentActivity): Button =
        ViewBindings.findChildViewById<Button>(screen.findViewById(R.id.button)!!, R.id.button)!!

    /** Signs in and asks for [newPhone] on the phone screen, which goes on to the code screen. */
    private fun askFor(newPhone: String): PhoneNumberActivity {
        signIn()
        // Launched directly with the change-phone action, without passing through settings.
        val phoneScreen = launch(PhoneNumberActivity::class.java, PhoneNumberActivity.intent(RuntimeEnvironment.getApplication(), PhoneNumberAction.CHANGE_PHONE))
        phoneScreen.findViewById<EditText>(R.id.phone)!!.setText(newPhone)
        tap(button(phoneScreen))
        // The code screen's intent stays queued, so a caller can launch it with next() or consume
        // it with nextStarted().
        return phoneScreen
    }

    /** Signs in, asks for [newPhone] on the phone screen and opens the code screen it leads to. */
    private fun codeFor(newPhone: String): CodeActivity {
        askFor(newPhone)
        return next() as CodeActivity
    }

    private fun enter(screen: CodeActivity, code: String) {
        screen.findViewById<EditText>(R.id.code)!!.setText(code)
        tap(button(screen))
    }

    @Test
    fun newNumberIsConfirmedWithTheCodeTextedToIt() {
        signIn()
        val profile = (runBlocking { GlobalContext.get().get<GetProfile>()() } as Result.Success).data
        // Settings is opened with the profile's own values, as the profile tab opens it.
        val settings = launch(SettingsActivity::class.java, SettingsActivity.intent(RuntimeEnvironment.getApplication(),
            Settings(profile.firstName, profile.lastName, profile.mobile, profile.email)))
        tap(settings.findViewById(R.id.change_phone)!!)
        val phoneScreen = next() as PhoneNumberActivity

        val newPhone = newPhone()
        phoneScreen.findViewById<EditText>(R.id.phone)!!.setText(newPhone)
        tap(button(phoneScreen))
        val codeScreen = next() as CodeActivity
        // The code the backend sent to the new number, read after the submit so it is the one just
        // issued.
        val code = backend.lastCode(newPhone)!!

        enter(codeScreen, code)
        // A confirmed number closes both the code screen and the phone screen.
        waitUntil { codeScreen.isFinishing && phoneScreen.isFinishing }
        val shown = settings.findViewById<TextView>(R.id.phone)!!
        // Settings shows the ten digits split 3-3-4: for digits abcdefghij it expects
        // "abc-def-ghij".
        waitUntil { shown.text.toString() == "${newPhone.substring(0, 3)}-${newPhone.substring(3, 6)}-${newPhone.substring(6)}" }
    }

    @Test
    fun wrongCodeShowsTheServersMessageAndResendTextsANewOne() {
        val newPhone = newPhone()
        val screen = codeFor(newPhone)
        // Uses "000000" unless that happens to be the real code, and "111111" in that case, so the
        // entry is always wrong.
        enter(screen, "000000".takeIf { it != backend.lastCode(newPhone) } ?: "111111")
        waitUntil { "The code you entered is not right" in dialogTexts(screen) }
        assertFalse(screen.isFinishing)

        tap(screen.findViewById(R.id.resend_code)!!)
        waitUntil { screen.getString(R.string.verify_code_resend_success) in dialogTexts(screen) }
        // Moves the app's clock on 2.1 s so delayed work started around the resend has run before
        // the next entry.
        later(2100)
        // After the resend, lastCode returns the new code, and entering it closes the screen.
        enter(screen, backend.lastCode(newPhone)!!)
        waitUntil { screen.isFinishing }
    }

    @Test
    fun backOnceTheNumberIsSentAsksToLogOut() {
        val phoneScreen = askFor(newPhone())
        // Consumes the code screen's intent without launching it, so the phone screen stays the
        // one in use.
        nextStarted()
        // Back after the number was sent asks to log out and leaves the screen open.
        phoneScreen.onBackPressed()
        waitUntil { phoneScreen.getString(R.string.log_out_confirmation) in dialogTexts(phoneScreen) }
        assertFalse(phoneScreen.isFinishing)
    }

    @Test
    fun nextNeedsAFourDigitCode() {
        val screen = codeFor(newPhone())
        val code = screen.findViewById<EditText>(R.id.code)!!
        // Next stays disabled with no digits and with three, and is enabled at four.
        assertFalse(button(screen).isEnabled)
        code.setText("123")
        assertFalse(button(screen).isEnabled)
        code.setText("1234")
        assertTrue(button(screen).isEnabled)
    }
}
