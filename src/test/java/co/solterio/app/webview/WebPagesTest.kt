/*
 * Tests the web page screen opened from the profile tab. The legal pages load their addresses and
 * show their titles. The page's web view client hands phone links to the dialer and mail links to
 * a mail app, by starting activities that the test then reads from the application's queue.
 */
package co.solterio.app.webview

import android.content.Intent
import android.view.View
import android.webkit.WebView
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.webview.ui.WebViewActivity
import co.solterio.rooamapp.R
import co.solterio.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class WebPagesTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun profile(): MainActivity {
        signIn()
        val main = launch(MainActivity::class.java)
        // The tab's item is found by id anywhere in the main screen's views.
        main.findViewById<View>(R.id.profile)!!.performClick()
        // Lets the tab's content load before its rows are clicked.
        later(1500)
        return main
    }

    private fun open(main: MainActivity, row: Int): WebViewActivity {
        // The row is looked up in the fragment showing in the content area, and the web screen it
        // asks for is then launched with next().
        main.supportFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById<View>(row)!!.performClick()
        return next() as WebViewActivity
    }

    private fun WebViewActivity.webView() = findViewById<WebView>(R.id.web_view)!!

    @Test
    fun theLegalPagesLoadWithTheirTitles() {
        val main = profile()
        val policy = open(main, R.id.privacy_policy)
        assertEquals("https://company.example/policy/", shadowOf(policy.webView()).lastLoadedUrl)
        assertTrue(texts(policy).toString(), "Privacy Policy" in texts(policy))

        // Moves the clock on before the second row is clicked.
        later(1500)
        val terms = open(main, R.id.terms_of_service)
        assertEquals("https://company.example/legal/", shadowOf(terms.webView()).lastLoadedUrl)
        assertTrue(texts(terms).toString(), "Terms and Conditions" in texts(terms))
    }

    @Test
    fun telAndMailtoLinksGoToTheDialerAndMail() {
        signIn()
        val page = launch(WebViewActivity::class.java, WebViewActivity.intent(app, "https://company.example/policy/"))
        val client = shadowOf(page.webView()).webViewClient
        // Calling the client directly returns true for a phone link, meaning the app handles it
        // and the web view does not load it.
        assertTrue(client.shouldOverrideUrlLoading(page.webView(), "tel:+12125550100"))
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+12125550100", dial.dataString)

        assertTrue(client.shouldOverrideUrlLoading(page.webView(), "mailto:help@company.example"))
        // The mail intent arrives wrapped in another intent, so it is read from EXTRA_INTENT.
        val mail = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf("help@company.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }
}
