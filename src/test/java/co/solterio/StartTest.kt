/*
 * Checks where RMStartActivity leads. A fresh install lands on the welcome screen. A signed-in
 * user passes through InitActivity, which stores the external user id and hands off to the main
 * screen. A place link is acted on only once a first session has run.
 */
package co.solterio

import android.content.Intent
import android.net.Uri
import co.solterio.app.init.ui.InitActivity
import co.solterio.app.location.ui.LocationActivity
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.welcome.ui.WelcomeActivity
import co.solterio.testing.AppTest
import co.solterio.utils.SolterioEncryptedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The app's start from the launcher activity. */
class StartTest : AppTest() {

    @Test
    fun newInstallReachesWelcome() {
        // Nobody is signed in here, so the launcher's first hand-off must be the welcome screen.
        launch(RMStartActivity::class.java)
        val welcome = next()
        assertEquals(WelcomeActivity::class.java, welcome.javaClass)
        assertTrue(texts(welcome).containsAll(listOf("Welcome to Solterio", "Log in", "Sign up")))
    }

    @Test
    fun signedInStartFetchesExternalIdAndRoutes() {
        signIn()
        launch(RMStartActivity::class.java)
        assertEquals(InitActivity::class.java, next().javaClass)
        // The id is read straight from encrypted preferences once InitActivity is up, so it must
        // already be stored by then.
        assertTrue(SolterioEncryptedPreferences.getExternalUserId().isNotEmpty())
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun placeLinkOpensThePlaceAfterRouting() {
        signIn()
        // The first session: a link would be ignored.
        launch(RMStartActivity::class.java)
        assertEquals(InitActivity::class.java.name, nextStarted().component!!.className)

        // The open_screen and place_code query parameters are what the later asserts expect to
        // turn into a LocationActivity intent carrying the code under the LOCATION CODE extra.
        val link = Intent(RuntimeEnvironment.getApplication(), RMStartActivity::class.java)
            .setData(Uri.parse("https://x/?open_screen=place&place_code=copper-still"))
        launch(RMStartActivity::class.java, link)
        assertEquals(InitActivity::class.java, next().javaClass)
        val place = nextStarted()
        assertEquals(LocationActivity::class.java.name, place.component!!.className)
        assertEquals("copper-still", place.getStringExtra("LOCATION CODE"))
    }
}
