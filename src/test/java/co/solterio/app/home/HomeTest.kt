/*
 * Exercises the home list of nearby places inside the main screen. It covers the prompts for a
 * missing location permission or location services turned off, pull to refresh, searching by name,
 * and the preview sheet a tapped place opens. home sets the location state and signs in before
 * launching. The MainActivity extensions reach into the fragment held in R.id.content, so they
 * work only once that fragment is attached. Most steps wait on visible texts, with later pauses
 * where the interface animates.
 */
package co.solterio.app.home

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.solterio.app.home.ui.LocationPreviewBottomSheet
import co.solterio.app.location.ui.LocationActivity
import co.solterio.app.main.ui.MainActivity
import co.solterio.rooamapp.R
import co.solterio.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Location permission and services are set before launch, and the pause after it gives the
     * first load time before any test reads the list.
     */
    private fun home(permission: Boolean = true, locationOn: Boolean = true): MainActivity {
        setLocation(permission, locationOn)
        signIn()
        return launch(MainActivity::class.java).also { later(1500) }
    }

    private fun MainActivity.home() = supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
    private fun MainActivity.list() = home().findViewById<RecyclerView>(R.id.locations)!!
    private fun MainActivity.places() = texts(list())
    private fun MainActivity.view(id: Int) = home().findViewById<View>(id)!!

    /**
     * The 500 ms pause after typing gives the search time to run before the list is checked.
     */
    private fun MainActivity.search(text: String) {
        (view(R.id.search_text) as EditText).setText(text)
        later(500)
    }

    private fun MainActivity.openSearch() {
        waitUntil { "Copper Still" in places() }
        // The search field sits in the row at adapter position 1, so places must already be
        // listed. Otherwise findViewHolderForAdapterPosition returns null and the !! throws.
        list().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.search)!!.performClick()
        later(200)
        assertTrue(view(R.id.search).isShown)
    }

    @Test
    fun nearbyPlacesAreListedAndPullToRefreshReloadsThem() {
        val main = home()
        waitUntil { "The Tipsy Owl" in main.places() && "Copper Still" in main.places() }
        assertFalse(main.view(R.id.turn_on_your_location_group).isShown)

        val swipe = main.view(R.id.swipe_refresh_layout) as SwipeRefreshLayout
        pullToRefresh(swipe)
        // Waiting for the refresh indicator to stop makes sure the reload has finished before the
        // list is checked again.
        waitUntil { !swipe.isRefreshing }
        assertTrue("Copper Still" in main.places())
    }

    @Test
    fun withoutPermissionTheAllowPromptAsksForItAndThenListsPlaces() {
        val main = home(permission = false)
        assertEquals("Allow location access to see the bars near you.", (main.view(R.id.location_text) as TextView).text.toString())
        assertFalse(main.list().isShown)
        val allow = main.view(R.id.location_button) as TextView
        assertEquals("Allow", allow.text.toString())

        // Clicking Allow only records a permission request in Robolectric. The grant and then the
        // result callback are delivered by hand in that order, so the permission already reads as
        // granted when the result is handled.
        allow.performClick()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        waitUntil { "Copper Still" in main.places() }
        assertFalse(main.view(R.id.turn_on_your_location_group).isShown)
    }

    @Test
    fun withLocationOffTheEnablePromptOpensTheSettingsAndThenListsPlaces() {
        val main = home(locationOn = false)
        assertEquals("Turn on location services to see the bars near you.", (main.view(R.id.location_text) as TextView).text.toString())
        val enable = main.view(R.id.location_button) as TextView
        assertEquals("Enable location", enable.text.toString())

        enable.performClick()
        // Enable starts the system location settings for a result. Location is turned on before
        // the result is delivered, as if the user had switched it on there.
        val settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        setLocation(permission = true, on = true)
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null)
        waitUntil { "Copper Still" in main.places() }
    }

    @Test
    fun searchListsMatchesAndBackLeavesSearchAndClearEmptiesIt() {
        val main = home()
        main.openSearch()
        // Two letters that match one place's name but not the other's.
        main.search("ow")
        waitUntil { main.places().contains("The Tipsy Owl") && !main.places().contains("Copper Still") }

        main.view(R.id.search_clear_icon).performClick()
        assertEquals("", (main.view(R.id.search_text) as EditText).text.toString())

        main.view(R.id.search_back_icon).performClick()
        later(500)
        assertFalse(main.view(R.id.search).isShown)
        // Leaving search restores the full list, with the search row back among its texts.
        waitUntil { "Copper Still" in main.places() && "Search bars by name" in main.places() }
    }

    @Test
    fun searchNeedsTwoLetters() {
        val main = home()
        main.openSearch()
        // One letter leaves the full list unchanged, since searching needs two letters. settle
        // lets any pending work finish before the check.
        main.search("c")
        settle()
        assertTrue("The Tipsy Owl" in main.places())
        main.search("co")
        waitUntil { "Copper Still" in main.places() && "The Tipsy Owl" !in main.places() }
    }

    @Test
    fun aSearchWithNoMatchesShowsTheNoResultsText() {
        val main = home()
        main.openSearch()
        main.search("zzz")
        waitUntil { main.view(R.id.no_results).isShown }
        assertEquals("No bars found", (main.view(R.id.no_results) as TextView).text.toString())
        assertTrue(main.places().none { it == "Copper Still" || it == "The Tipsy Owl" })
    }

    /**
     * Scrolls to the last position so rows further down are laid out, then clicks the visible row
     * whose first text is the name. The sheet is found by its LocationPreview tag, and the pause
     * lets it finish opening.
     */
    private fun MainActivity.preview(name: String): LocationPreviewBottomSheet {
        waitUntil { "Copper Still" in places() }
        val list = list()
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        later(100)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).firstOrNull() == name }
        row.performClick()
        waitUntil { supportFragmentManager.findFragmentByTag("LocationPreview")?.view?.isShown == true }
        later(500)
        return supportFragmentManager.findFragmentByTag("LocationPreview") as LocationPreviewBottomSheet
    }

    @Test
    fun aTappedPlaceIsPreviewedAndMoreOpensIt() {
        val main = home()
        val sheet = main.preview("The Tipsy Owl").requireView()
        assertTrue(texts(sheet).containsAll(listOf("The Tipsy Owl", "Cocktail bar")))
        // An open place shows no warning and does show its main button.
        assertFalse(sheet.findViewById<View>(R.id.warning_text)!!.isShown)
        assertTrue(sheet.findViewById<View>(R.id.button)!!.isShown)

        sheet.findViewById<View>(R.id.more)!!.performClick()
        val place = next() as LocationActivity
        waitUntil { place.findViewById<TextView>(R.id.name)!!.text.toString() == "The Tipsy Owl" }
    }

    @Test
    fun closedAndComingSoonPlacesArePreviewedWithAWarning() {
        val main = home()
        val closed = main.preview("Harbor Lights").requireView()
        assertTrue("This bar is currently closed." in texts(closed))
        assertFalse(closed.findViewById<View>(R.id.button)!!.isShown)
        // The first sheet is closed and given time to go before the next preview, since both use
        // the same LocationPreview tag.
        closed.findViewById<View>(R.id.close)!!.performClick()
        later(500)
        main.preview("The Green Room").requireView().let { soon ->
            assertTrue("This bar is coming soon. You can't open a tab here yet." in texts(soon))
            assertFalse(soon.findViewById<View>(R.id.more)!!.isShown)
        }
    }
}
