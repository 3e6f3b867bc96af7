/*
 * Starts the app from RMStartActivity, follows the started screens until MainActivity, then taps
 * each bottom navigation item and waits for the matching fragment in the content container.
 */
package co.solterio.app.main

import android.app.Activity
import android.view.View
import co.solterio.RMStartActivity
import co.solterio.app.history.ui.list.HistoryListFragment
import co.solterio.app.home.ui.HomeFragment
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.profile.ui.ProfileFragment
import co.solterio.rooamapp.R
import co.solterio.testing.AppTest
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test

class MainScreenTest : AppTest() {

    @Test
    fun bottomNavigationSwitchesBetweenHomeHistoryAndProfile() {
        signIn()
        var activity: Activity = launch(RMStartActivity::class.java)
        // Each next waits up to 10000 ms for the following screen, so screens the routing passes
        // through are skipped.
        while (activity !is MainActivity) activity = next(10000)
        val main = activity
        // A lambda, so every check reads the fragment showing now.
        val screen = { main.supportFragmentManager.findFragmentById(R.id.content) }
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        waitUntil { screen() is HomeFragment }
        assertEquals(R.id.home, nav.selectedItemId)

        nav.findViewById<View>(R.id.history)!!.performClick()
        waitUntil { screen() is HistoryListFragment }
        nav.findViewById<View>(R.id.profile)!!.performClick()
        waitUntil { screen() is ProfileFragment }
        nav.findViewById<View>(R.id.home)!!.performClick()
        waitUntil { screen() is HomeFragment }
    }
}
