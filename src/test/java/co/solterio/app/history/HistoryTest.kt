/*
 * Covers the History tab of the main screen: closed tabs listed newest first, the empty-state
 * text, loading a further page at the end of the list, and a tab's detail screen with its receipt
 * and a way into help. historyTab switches the bottom navigation and returns the fragment's view
 * once that fragment holds the content. rows reads the texts of each visible row, so the tests
 * compare what a user sees. Tabs are set up with closeTab before the History tab is opened.
 */
package co.solterio.app.history

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.solterio.app.help.ui.issue.list.IssuesActivity
import co.solterio.app.history.ui.detail.HistoryActivity
import co.solterio.app.history.ui.list.HistoryListFragment
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.promotion.usercase.ApplyPromotion
import co.solterio.rooamapp.R
import co.solterio.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

class HistoryTest : AppTest() {

    /** The main screen's History tab, reached through the bottom navigation. */
    private fun historyTab(): View {
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.bottom_navigation)!!.findViewById<View>(R.id.history)!!.performClick()
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.content) is HistoryListFragment }
        return main.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
    }

    /**
     * Only rows currently attached to the RecyclerView are read, so a row scrolled out of view is
     * missing from the result.
     */
    private fun View.rows(): List<List<String>> {
        val list = findViewById<RecyclerView>(R.id.history_tabs)!!
        // Rows without any text are dropped, so an empty list yields an empty result, as the
        // no-results test expects.
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }.filter { it.isNotEmpty() }
    }

    private fun View.firstRow(): View = findViewById<RecyclerView>(R.id.history_tabs)!!.getChildAt(0)

    @Test
    fun historyListsClosedTabsNewestFirstAndATabOpensItsDetail() {
        val phone = signIn()
        // $5.00 of items closes as $5.59 and $8.00 as $8.95. The tab closed second must come first
        // in the list.
        closeTab(phone, "tipsy-owl") { backend.addItem(phone, "Lager", 500, 1) }
        closeTab(phone, "copper-still") { backend.addItem(phone, "Gin", 800, 1) }

        val history = historyTab()
        waitUntil { history.rows().size == 2 }
        val rows = history.rows()
        assertEquals("Copper Still", rows[0][0])
        assertTrue("$8.95" in rows[0])
        assertEquals("The Tipsy Owl", rows[1][0])
        assertTrue("$5.59" in rows[1])

        tap(history.firstRow())
        val detail = next() as HistoryActivity
        waitUntil { "Copper Still" in texts(detail) }
    }

    @Test
    fun withNoClosedTabsTheNoResultsTextShows() {
        signIn()
        val history = historyTab()
        waitUntil { history.findViewById<View>(R.id.no_results_text)!!.isShown }
        assertTrue("Your closed tabs will show up here." in texts(history))
        assertEquals(emptyList<List<String>>(), history.rows())
    }

    @Test
    fun reachingTheEndLoadsTheNextPage() {
        val phone = signIn()
        for (dollars in 1L..11L) closeTab(phone) { backend.addItem(phone, "Lager", dollars * 100, 1) }

        val history = historyTab()
        val list = history.findViewById<RecyclerView>(R.id.history_tabs)!!
        waitUntil { history.rows().size > 1 }
        assertTrue("$12.31" in history.rows().first())
        // The oldest tab ($1 of items: $1.12 with tax and fees) is the one on the second page.
        waitUntil {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            "$1.12" in history.rows().last()
        }
    }

    @Test
    fun aTabShowsItsReceiptPlacePaymentAndItemsAndHelpOpensItsCheckoutIssues() {
        val phone = signIn()
        // A $5.00 promotion is applied before the tab closes, so its credit shows on the receipt.
        runBlocking { GlobalContext.get().get<ApplyPromotion>()("WELCOME5") }
        closeTab(phone, tip = "2.00") {
            // Two items at 650 cents plus one at 400 make a $17.00 subtotal, which gives $2.02 in
            // taxes and fees alongside the $2.00 tip.
            backend.addItem(phone, "Lager", 650, 2)
            backend.addItem(phone, "Fries", 400, 1)
        }
        val history = historyTab()
        waitUntil { history.rows().isNotEmpty() }
        tap(history.firstRow())
        val detail = next() as HistoryActivity
        // The detail loads in the background, so waiting for exactly two item rows makes sure both
        // are bound before any text is read.
        waitUntil { detail.findViewById<View>(R.id.content)!!.isShown && detail.findViewById<View>(R.id.items)!!.let { it is RecyclerView && it.childCount == 2 } }

        fun value(id: Int) = detail.findViewById<TextView>(id)!!.text.toString()
        assertEquals("$17.00", value(R.id.subtotal_value))
        assertEquals("$2.02", value(R.id.taxes_and_fees_value))
        assertEquals("$2.00", value(R.id.tip_value))
        assertEquals("-$5.00", value(R.id.credit_applied_value))
        // The asserted total is 17.00 + 2.02 + 2.00; the credit is shown on its own line above it.
        assertEquals("$21.02", value(R.id.total_value))
        assertTrue(detail.findViewById<View>(R.id.closed_value)!!.isShown)
        assertEquals("The Tipsy Owl", value(R.id.name))
        assertEquals("Visa •••• 1111", value(R.id.payment_method_label))
        val items = texts(detail.findViewById<View>(R.id.items)!!)
        assertTrue(items.containsAll(listOf("Lager", "2", "$13.00", "Fries", "$4.00")))

        tap(detail.findViewById<View>(R.id.action_help)!!)
        val issues = next() as IssuesActivity
        waitUntil { "I was charged the wrong amount" in texts(issues) }
        assertTrue(texts(issues).containsAll(listOf("Report an issue", "The Tipsy Owl")))
    }
}
