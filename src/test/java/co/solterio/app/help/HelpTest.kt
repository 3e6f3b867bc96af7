/*
 * Drives the help screens: reaching HelpActivity from the main screen's profile tab, opening each
 * topic's issue list and the last tab's issue list, paging through previous tabs, and sending a
 * ticket from an issue's form. help and open are the navigation steps the tests share. send
 * returns the form's button, whose enabled state follows the details text. Tabs are closed through
 * the backend before any screen opens, so the help screen has data to show.
 */
package co.solterio.app.help

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import co.solterio.app.help.ui.issue.detail.IssueActivity
import co.solterio.app.help.ui.issue.list.IssuesActivity
import co.solterio.app.help.ui.main.HelpActivity
import co.solterio.app.history.ui.help.HelpHistoryListActivity
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.profile.ui.ProfileFragment
import co.solterio.rooamapp.R
import co.solterio.testing.AppTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HelpTest : AppTest() {

    /** Help, opened from the profile tab of the main screen. */
    private fun help(): HelpActivity {
        val main = launch(MainActivity::class.java)
        // The profile item is clicked directly, and the next step waits until the profile fragment
        // fills the content before looking up its help entry.
        main.findViewById<View>(R.id.bottom_navigation)!!.findViewById<View>(R.id.profile)!!.performClick()
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.content) is ProfileFragment }
        tap(main.findViewById<View>(R.id.help)!!)
        return next() as HelpActivity
    }

    /**
     * Waits until the issue title is shown, then taps the visible row whose only text is that
     * title; first throws if no visible row matches exactly.
     */
    private fun IssuesActivity.open(issue: String): IssueActivity {
        waitUntil { issue in texts(this) }
        val list = findViewById<RecyclerView>(R.id.issues)!!
        tap((0 until list.childCount).map { list.getChildAt(it) }.first { texts(it) == listOf(issue) })
        return next() as IssueActivity
    }

    private fun IssueActivity.send() = findViewById<View>(R.id.action_button)!!

    @Test
    fun theTopicsAndTheLastTabOpenTheirIssues() {
        val phone = signIn()
        // $8.00 of items closes as $8.95 once taxes and fees are added, and that total is what the
        // help screen shows for the last tab.
        closeTab(phone, "copper-still") { backend.addItem(phone, "Gin", 800, 1) }
        val help = help()
        waitUntil { help.findViewById<View>(R.id.last_tab_group)!!.isVisible() }
        assertTrue(texts(help).containsAll(listOf("Copper Still", "$8.95")))

        // Each topic opens its own issue list, and each pass waits for one known issue in the list
        // that was just opened.
        for ((topic, issue) in listOf(R.id.account to "I can't sign in", R.id.payments to "My card was declined",
                R.id.how_to_use to "Open a tab")) {
            tap(help.findViewById<View>(topic)!!)
            val issues = next() as IssuesActivity
            waitUntil { issue in texts(issues) }
        }
        tap(help.findViewById<View>(R.id.issue_with_last_tab)!!)
        val issues = next() as IssuesActivity
        waitUntil { "I was charged the wrong amount" in texts(issues) }
        assertTrue(texts(issues).containsAll(listOf("Copper Still", "$8.95")))
    }

    @Test
    fun withNoTabsTheLastTabIsNone() {
        signIn()
        val help = help()
        waitUntil { help.findViewById<View>(R.id.no_tabs_group)!!.isVisible() }
        assertTrue("You have no tabs yet" in texts(help))
        // With no tabs, the last-tab shortcut stays hidden and no error shows, so an empty history
        // is not treated as a failure.
        assertFalse(help.findViewById<View>(R.id.issue_with_last_tab)!!.isShown)
        assertFalse(help.findViewById<View>(R.id.global_error)!!.isShown)
    }

    @Test
    fun thePreviousTabsPageThroughHistoryAndATabOpensItsIssues() {
        val phone = signIn()
        // Eleven tabs with $1 to $11 of items: the newest ($11) shows as $12.31 and the oldest
        // ($1) as $1.12.
        for (dollars in 1L..11L) closeTab(phone) { backend.addItem(phone, "Lager", dollars * 100, 1) }
        val help = help()
        tap(help.findViewById<View>(R.id.previous_tabs)!!)
        val previous = next() as HelpHistoryListActivity
        val list = previous.findViewById<RecyclerView>(R.id.previous_tabs)!!
        waitUntil { list.childCount > 1 }
        assertTrue(texts(list.getChildAt(0)).containsAll(listOf("The Tipsy Owl", "$12.31", "Report an issue")))
        // The scroll is repeated each time the condition is checked, because the adapter's count
        // grows when a further page arrives.
        waitUntil {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            "$1.12" in texts(list.getChildAt(list.childCount - 1))
        }

        tap(list.getChildAt(list.childCount - 1))
        val issues = next() as IssuesActivity
        waitUntil { "I was charged the wrong amount" in texts(issues) }
        assertTrue("$1.12" in texts(issues))
    }

    @Test
    fun anIssueWithAFormSendsATicket() {
        signIn()
        launch(HelpActivity::class.java).let { tap(it.findViewById<View>(R.id.account)!!) }
        val issue = (next() as IssuesActivity).open("I can't sign in")
        assertTrue("Check that your phone number is right and ask for a new code. Codes expire once used." in texts(issue))
        // The form starts with its send button disabled while the details are empty.
        assertFalse(issue.send().isEnabled)

        issue.findViewById<EditText>(R.id.details)!!.setText("The code never came")
        assertTrue(issue.send().isEnabled)
        tap(issue.send())
        waitUntil { "Your issue was sent. We'll get back to you soon." in dialogTexts(issue) }
        assertTrue(issue.findViewById<View>(R.id.action_success)!!.isShown)
    }

    @Test
    fun aBlankTicketCannotBeSent() {
        signIn()
        launch(HelpActivity::class.java).let { tap(it.findViewById<View>(R.id.payments)!!) }
        val issue = (next() as IssuesActivity).open("My card was declined")
        val details = issue.findViewById<EditText>(R.id.details)!!
        details.setText("x")
        assertTrue(issue.send().isEnabled)
        // Details made only of spaces and a newline disable the button again, whereas a single
        // character enabled it.
        details.setText("   \n ")
        assertFalse(issue.send().isEnabled)
    }

    private fun View.isVisible() = visibility == View.VISIBLE
}
