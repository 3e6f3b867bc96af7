package co.solterio.app.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import co.solterio.app.core.data.Result
import co.solterio.app.core.ui.dialogs.LoadingDialog
import co.solterio.app.profile.domain.model.Profile
import co.solterio.app.profile.domain.usecase.GetProfile
import co.solterio.app.settings.domain.model.Settings
import co.solterio.app.settings.ui.SettingsActivity
import co.solterio.app.welcome.ui.WelcomeActivity
import co.solterio.rooamapp.R
import co.solterio.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The settings screen (SettingsActivity): the account's names and email, and logging out. */
class SettingsTest : AppTest() {

    private lateinit var screen: SettingsActivity

    private fun profile(): Result<Profile> = runBlocking { GlobalContext.get().get<GetProfile>()() }

    /** The intent the profile tab opens the signed-in user's settings with, with the profile's values. */
    private fun settingsIntent(): Intent {
        val profile = (profile() as Result.Success).data
        val settings = Settings(profile.firstName, profile.lastName, profile.mobile, profile.email)
        return SettingsActivity.intent(RuntimeEnvironment.getApplication(), settings)
    }

    private fun settings() {
        screen = launch(SettingsActivity::class.java, settingsIntent())
    }

    private fun field(id: Int): EditText = screen.findViewById(id)!!

    private val send: View get() = screen.findViewById(R.id.action_button)!!

    @Test
    fun editsTheNamesAndEmail() {
        val phone = signIn()
        settings()
        field(R.id.first_name).setText("Grace")
        field(R.id.last_name).setText("Hopper")
        field(R.id.email).setText("grace.$phone@example.com")
        tap(send)
        waitUntil { screen.findViewById<View>(R.id.action_success)!!.visibility == View.VISIBLE }

        val saved = (profile() as Result.Success).data
        assertEquals(listOf("Grace", "Hopper", "grace.$phone@example.com"), listOf(saved.firstName, saved.lastName, saved.email))
        later(600)
        assertFalse(send.isEnabled)
    }

    @Test
    fun aLoadingDialogKeptThroughARecreationGoesWhenLoadingEndsAfterTheScreenStopped() {
        signIn()
        val screen = Robolectric.buildActivity(SettingsActivity::class.java, settingsIntent()).setup()
        screen.get().showProgressDialog()
        later(500)
        // The recreated screen holds the restored dialog without tracking it; a load (an image
        // viewer's, say) ends once the screen has stopped and saved its state.
        screen.recreate()
        later(500)
        screen.pause().stop().saveInstanceState(Bundle())
        screen.get().hideProgressDialog()
        screen.restart().start().resume()
        later(500)
        assertTrue(screen.get().supportFragmentManager.fragments.none { it is LoadingDialog })
    }

    @Test
    fun sendIsEnabledWhenOneFieldChangedAndNoneIsBlank() {
        signIn()
        settings()
        assertFalse(send.isEnabled)
        field(R.id.last_name).setText("Byron")
        assertTrue(send.isEnabled)
        field(R.id.first_name).setText(" ")
        assertFalse(send.isEnabled)
        field(R.id.first_name).setText("Ada")
        assertTrue(send.isEnabled)
        field(R.id.last_name).setText("Lovelace")
        assertFalse(send.isEnabled)
    }

    @Test
    fun showsTheServersMessageOnARefusedEdit() {
        val other = signIn()
        signIn()
        settings()
        field(R.id.email).setText("not-an-email")
        tap(send)
        waitUntil { "Enter a valid email" in dialogTexts(screen) }
        assertTrue(send.isEnabled)

        field(R.id.email).setText("ada.$other@example.com")
        tap(send)
        waitUntil { "This email is already in use" in dialogTexts(screen) }
    }

    @Test
    fun logOutAsksSignsOutAndReturnsToWelcome() {
        signIn()
        settings()
        tap(screen.findViewById(R.id.logout)!!)
        settle(200)
        assertTrue(dialogTexts(screen).contains(screen.getString(R.string.settings_logout_confirm_message)))
        tap(dialogs(screen).single().requireView().findViewById(R.id.positive_button)!!)

        assertEquals(WelcomeActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(profile() is Result.Error)
    }
}
