/*
 * Drives the place screen end to end in Robolectric: each test signs in, launches LocationActivity
 * for a place code, waits for its name to load, then taps its buttons. Sheets are found by
 * fragment tag and their options by the start of a shown text, so one helper, choose, serves the
 * call, address and not-available sheets on both the place and map screens. Intents the screen
 * fires are read one at a time from Robolectric's started-activity queue through started, so every
 * read consumes one and a null read means nothing was started.
 */
package co.solterio.app.location

import android.Manifest.permission.CALL_PHONE
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import co.solterio.app.bar.ui.ImageViewerFragment
import co.solterio.app.location.ui.LocationActivity
import co.solterio.app.location.ui.LocationScheduleFragment
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.map.ui.MapActivity
import co.solterio.fragments.RMWebViewFragment
import co.solterio.rooamapp.R
import co.solterio.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LocationTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Signs in before launching and takes a non-empty name view as the sign that the place's data
     * has arrived; exitTo defaults to RIGHT, and only the back test passes HOME.
     */
    private fun place(code: String, exitTo: LocationActivity.ExitTo = LocationActivity.ExitTo.RIGHT): LocationActivity {
        signIn()
        val activity = launch(LocationActivity::class.java, LocationActivity.intent(app, code, exitTo))
        waitUntil { activity.findViewById<TextView>(R.id.name)!!.text.isNotEmpty() }
        later(1500)
        return activity
    }

    /**
     * Registers an activity under the maps package with a VIEW filter for the geo scheme and the
     * default category, so a geo: view intent resolves to it as it would on a phone with the maps
     * app.
     */
    private fun installMapsApp() {
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        shadowOf(app.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("geo")
        })
    }

    /**
     * Searches depth first and returns the first shown TextView whose text starts with prefix;
     * isShown is checked before anything else, so a hidden view, or the whole subtree of a hidden
     * group, is never matched.
     */
    private fun View.withText(prefix: String): View? = when {
        !isShown -> null
        this is TextView && text.startsWith(prefix) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(prefix) }
        else -> null
    }

    /** Taps the option that starts with [prefix] on the sheet shown under [tag]. */
    private fun FragmentActivity.choose(tag: String, prefix: String) {
        waitUntil { supportFragmentManager.findFragmentByTag(tag)?.view?.withText(prefix) != null }
        later(1500)
        // The fragment is looked up again after the wait rather than reusing what the wait found,
        // and the !! fails the test at once if the option is gone.
        supportFragmentManager.findFragmentByTag(tag)!!.requireView().withText(prefix)!!.performClick()
        later(500)
    }

    /** On [screen], copies the address from [button]'s sheet and checks it is [address]; then, with a maps app, opens it there and returns the intent. */
    private fun copyThenOpenAddress(screen: FragmentActivity, button: Int, address: String): Intent {
        screen.findViewById<View>(button)!!.performClick()
        screen.choose("Address", "Copy address")
        assertEquals(address, clipboard)

        // The maps activity is registered only after the copy, so the copy is checked while
        // nothing can yet handle a geo: intent.
        installMapsApp()
        screen.findViewById<View>(button)!!.performClick()
        screen.choose("Address", "Open in Google Maps")
        return started
    }

    /**
     * Each read pops the next intent from Robolectric's queue of started activities, or gives null
     * when the queue is empty.
     */
    private val started get() = shadowOf(app).nextStartedActivity
    private val clipboard get() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun placeShowsItsImagesStatusHoursAndAbout() {
        val place = place("tipsy-owl")
        assertEquals("The Tipsy Owl", place.findViewById<TextView>(R.id.name)!!.text.toString())
        assertEquals("Open", place.findViewById<TextView>(R.id.status)!!.text.toString())
        assertEquals("A small cocktail bar with a long list of house drinks.", place.findViewById<TextView>(R.id.about_text)!!.text.toString())
        val days = texts(place.findViewById<RecyclerView>(R.id.open_hours)!!)
        // The short list must hold at least one weekday label ending in "day" and one time range
        // joined by " – "; on failure the message prints the whole list.
        assertTrue(days.toString(), days.any { it.endsWith("day") } && days.any { it.contains(" – ") })

        place.findViewById<View>(R.id.see_full_week_button)!!.performClick()
        waitUntil { place.supportFragmentManager.findFragmentByTag("Schedule")?.view?.isShown == true }
        val week = texts(place.supportFragmentManager.findFragmentByTag("Schedule")!!.requireView())
        assertTrue(week.toString(), "5:00 PM – 2:00 AM" in week && "4:00 PM – 12:00 AM" in week)
        (place.supportFragmentManager.findFragmentByTag("Schedule") as LocationScheduleFragment).dismiss()
        later(500)

        place.findViewById<View>(R.id.image)!!.performClick()
        waitUntil { place.supportFragmentManager.fragments.any { it is ImageViewerFragment } }
    }

    @Test
    fun callDialsThePlaceWithThePhonePermission() {
        shadowOf(app).grantPermissions(CALL_PHONE)
        val place = place("tipsy-owl")
        place.findViewById<View>(R.id.call_button)!!.performClick()
        // The sheet shows the number as 212-555-0101, and the dialed intent carries it as
        // tel:+12125550101, dashes dropped and +1 put in front.
        place.choose("Call", "Call 212-555-0101")
        val call = started
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+12125550101", call.dataString)
    }

    @Test
    fun aPlaceWithNoPhoneShowsThePhoneNotAvailableSheet() {
        shadowOf(app).grantPermissions(CALL_PHONE)
        val place = place("green-room")
        place.findViewById<View>(R.id.call_button)!!.performClick()
        place.choose("Not Available", "Phone number not available")
        // A place with no phone only shows the sheet: no activity is started.
        assertNull(started)
    }

    @Test
    fun addressIsCopiedOrOpenedInAMapsApp() {
        val place = place("copper-still")
        val maps = copyThenOpenAddress(place, R.id.address_button, "151 W 4th St, New York")
        // The intent is aimed at the maps package explicitly, and its data starts with the place's
        // coordinates as geo:lat,lng.
        assertEquals("com.google.android.apps.maps", maps.`package`)
        assertTrue(maps.dataString!!.startsWith("geo:40.7312,-74.0012"))
    }

    @Test
    fun theMapOpensWhereTheAddressIsCopiedOrOpenedInAMapsApp() {
        val place = place("tipsy-owl")
        place.findViewById<View>(R.id.map_overlay)!!.performClick()
        // The map overlay starts MapActivity, whose options button opens the same Address sheet,
        // so copyThenOpenAddress is reused with that button.
        val map = next() as MapActivity
        later(1500)
        assertTrue(copyThenOpenAddress(map, R.id.options_button, "12 Avenue A, New York").dataString!!.startsWith("geo:40.7225,-73.9837"))
    }

    @Test
    fun thePrimaryButtonOpensItsLink() {
        val place = place("tipsy-owl")
        val menu = place.findViewById<TextView>(R.id.primary_button)!!
        assertEquals("Menu", menu.text.toString())
        menu.performClick()
        // The page is a fragment on the place screen, not a new activity; the wait also needs its
        // view to exist before the WebView inside it is read.
        waitUntil { place.supportFragmentManager.fragments.any { it is RMWebViewFragment && it.view != null } }
        val page = place.supportFragmentManager.fragments.first { it is RMWebViewFragment }.requireView()
        // Robolectric's WebView shadow records the last URL passed to loadUrl, so the check is on
        // what was asked for, with no page actually loading.
        assertEquals("https://menu.example/tipsy-owl", shadowOf(page.findViewById<android.webkit.WebView>(R.id.web_view)!!).lastLoadedUrl)
    }

    @Test
    fun backOnAPlaceOpenedFirstClosesItsPageThenGoesToTheMainScreen() {
        val place = place("tipsy-owl", LocationActivity.ExitTo.HOME)
        place.findViewById<View>(R.id.primary_button)!!.performClick()
        waitUntil { place.supportFragmentManager.fragments.any { it is RMWebViewFragment && it.view != null } }
        place.onBackPressed()
        later(500)
        // The first back only removes the web fragment: nothing is started and the place screen
        // stays.
        assertNull(started)
        assertTrue(place.supportFragmentManager.fragments.none { it is RMWebViewFragment })

        place.onBackPressed()
        // With ExitTo.HOME, back on the place screen itself starts MainActivity.
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }
}
