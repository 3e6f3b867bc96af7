/*
 * Base class for the app's Robolectric tests. A single in-process backend starts on first use and
 * is reached by the app through a system property. Each test gets new phone numbers, so its
 * accounts are new. Helpers sign users in, add cards and close tabs through the app's own use
 * cases, then drive the screens: start or launch activities, tap and touch views, and read texts
 * and dialogs. They also advance the main looper by app time (later) or by real time (waitUntil,
 * settle). After each test the screens opened with start() are ended, pending transitions run, and
 * Koin is stopped.
 */
package co.solterio.testing

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import co.solterio.backend.StubBackend
import co.solterio.app.login.domain.usecase.CreateAccount
import co.solterio.app.login.domain.usecase.SendPhoneNumber
import co.solterio.app.login.domain.usecase.VerifyCode
import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.PaymentMethodType
import co.solterio.app.livefeed.domain.usecase.CloseTab
import co.solterio.app.location.domain.usecase.OpenTab
import co.solterio.app.main.ui.MainActivity
import co.solterio.app.payment.domain.usecase.AddPaymentMethod
import co.solterio.rooamapp.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base of the app's tests: the backend's stand-in runs in-process (one per JVM), the app points at
 * it through `solterio.api.url`, and screens are driven from their start as a user would.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        /**
         * Lazy, so the backend starts once per JVM on first use, publishes its URL as a system
         * property and stops when the JVM exits.
         */
        val backend: StubBackend by lazy {
            StubBackend().apply {
                start()
                System.setProperty("solterio.api.url", url())
                Runtime.getRuntime().addShutdownHook(Thread { stop() })
            }
        }
        /**
         * Seeds a block of a thousand numbers from the clock, so separate runs are unlikely to
         * reuse numbers: if nanoTime % 1000 is 42, the counter starts at 42000 and the first
         * number is 5550042001.
         */
        private val phones = AtomicInteger((System.nanoTime() % 1000).toInt() * 1000)

        /** A phone number no earlier test has used, so each test starts with a new account. */
        fun newPhone(): String = "555" + String.format("%07d", phones.incrementAndGet())
    }

    @Before
    fun startBackend() {
        // Reading url() forces the lazy start, so the backend is up before any step of the test
        // calls it.
        backend.url()
    }

    /**
     * Only activities opened with start() are recorded here; launch() does not add to it.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    /** Starts [cls] as launch() does and ends it with the test, so that a live feed stops polling. */
    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): T =
        Robolectric.buildActivity(cls, intent).setup().also { screens += it }.get()

    /** Ends the screens [start] opened. */
    fun endScreens() {
        // Each is paused, stopped and destroyed in that order, then forgotten, so the next test
        // starts with none.
        screens.forEach { it.pause().stop().destroy() }
        screens.clear()
    }

    @After
    fun stopApp() {
        endScreens()
        // Transitions still running end now, while this test's app and its bus are the live ones.
        runCatching { later(2000) }
        // Stopping Koin lets the next test's application start a new container.
        stopKoin()
    }

    /**
     * Runs the main looper until [done] holds, letting network threads answer in between; the
     * looper's clock moves on with real time, so delayed posts run.
     */
    fun waitUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
        // Each round moves the looper's clock 20 ms and checks [done], then sleeps 20 ms of real
        // time so background threads can answer. The AssertionError is thrown only after a check
        // has failed past the deadline.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not reached in ${timeoutMs}ms")
            Thread.sleep(20)
        }
    }

    /** Lets the main looper and the network threads run for [ms]. */
    fun settle(ms: Long = 500) {
        // Unlike later(), this spends real time, so network answers arrive while the looper runs.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Moves the app's clock on by [ms], running what falls due then (animations, debounces, delays). */
    fun later(ms: Long) {
        // Only the looper's clock moves; no real time passes, so background threads get no extra
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Clicks [view] as a user would, a second after anything before (the app ignores double taps). */
    fun tap(view: View) {
        // Moving the clock a second first means a tap soon after another is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    /** Clicks [view] (the inner button of a progress button) more than a second after any click before. */
    fun press(view: View) {
        later(1100)
        ((view as? ViewGroup)?.let { ViewBindings.findChildViewById<View>(it, R.id.button) } ?: view).performClick()
        later(50)
    }

    /**
     * Unlike start(), the activity is not recorded, so it is not ended with the test.
     */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /** The intent of the next activity the app started, not launched; waits for it to be asked for. */
    fun nextStarted(timeoutMs: Long = 5000): Intent {
        var intent: Intent? = null
        waitUntil(timeoutMs) {
            // Reading nextStartedActivity removes the intent from the queue, so each call returns
            // a different intent.
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    /** The main screen, started with a position allowed, as a user opens it. */
    fun mainScreen(): MainActivity {
        setLocation(true, true)
        // Advances the clock so the main screen's first work runs before it is returned.
        return start(MainActivity::class.java).also { later(1500) }
    }

    /** Grants or denies the position [permission] and turns the location providers [on] or off. */
    fun setLocation(permission: Boolean, on: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        // Both providers share one switch, so the location is either fully on or fully off.
        if (permission) shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION) else shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on)
    }

    /** Taps [name] in the main screen's list and gives the open-tab button of its preview sheet. */
    fun previewOpenTabButton(main: FragmentActivity, name: String): View {
        val list = main.supportFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById<RecyclerView>(R.id.locations)!!
        // Waits until the list shows the name, that is until the locations have loaded.
        waitUntil { name in texts(list) }
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).firstOrNull() == name }.performClick()
        waitUntil { main.supportFragmentManager.findFragmentByTag("LocationPreview")?.view?.isShown == true }
        // Lets the preview sheet's animation finish before its button is returned.
        later(500)
        return main.supportFragmentManager.findFragmentByTag("LocationPreview")!!.requireView().findViewById(R.id.button)!!
    }

    /** Touches the middle of [view] where it is on screen, as a finger would, a second after anything before. */
    fun touch(view: View) {
        later(1100)
        // Window coordinates are used because the events go to the root view.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // A down and an up at the same point 50 ms apart make a tap, and the root view routes it
        // to whatever view is on top there.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        later(50)
    }

    /** The next activity the app started, launched in turn; waits for it to be asked for. */
    fun next(timeoutMs: Long = 5000): Activity {
        val intent = nextStarted(timeoutMs)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The texts a user sees on the activity's window. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        // Hidden views and everything under them are left out; texts come in depth-first order, a
        // parent before its children.
        if (!view.isShown) return emptyList()
        val own = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        if (view !is ViewGroup) return own
        return own + (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    }

    /** The first view under [root], itself included, that is a TextView showing exactly [text]. */
    fun findText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        // Unlike texts(), visibility is not checked; the search is depth-first and returns the
        // first match.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }

    /** The dialogs the activity shows (those with a view). */
    fun dialogs(activity: FragmentActivity): List<DialogFragment> =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.view != null }

    /** The texts of the dialogs the activity shows. */
    fun dialogTexts(activity: FragmentActivity): List<String> = dialogs(activity).flatMap { texts(it.requireView()) }

    /** Pulls [layout] down as a finger would, from its top edge, and calls its refresh listener as its spinner would. */
    fun pullToRefresh(layout: SwipeRefreshLayout) {
        val down = SystemClock.uptimeMillis()
        val x = layout.width / 2f
        // Every event keeps the same down time, so they form one gesture.
        fun send(action: Int, y: Float) = layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, 10f)
        // Moves down from 20 to 1200 px in 20 px steps, far enough to pass the layout's refresh
        // trigger.
        for (y in 20..1200 step 20) send(MotionEvent.ACTION_MOVE, y.toFloat())
        send(MotionEvent.ACTION_UP, 1200f)
        assertTrue(layout.isRefreshing)
        // The spinner's settling animation, which Robolectric never draws, ends by calling the
        // screen's refresh listener: call it as that animation would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The app's [T] from its Koin container. */
    inline fun <reified T : Any> use(): T = GlobalContext.get().get()

    /** Signs a new user in through the app's own data layer, with a finished account. */
    fun signIn(phone: String = newPhone()): String = runBlocking {
        // The steps run in order: send the number, verify with the code the backend recorded for
        // it, then create the account.
        val koin = GlobalContext.get()
        koin.get<SendPhoneNumber>()(phone)
        koin.get<VerifyCode>()(backend.lastCode(phone), phone)
        koin.get<CreateAccount>()("Ada", "Lovelace", "ada.$phone@example.com")
        phone
    }

    /** Adds the card of [nonce] as the signed-in user's default, through the app's own data layer. */
    fun addCard(nonce: String = "fake-nonce:Visa:1111") = runBlocking {
        // The final true makes the card the default, so the latest card added is the one in use.
        val added = use<AddPaymentMethod>()(nonce, PaymentMethodType.CREDIT_CARD, null, true)
        assertTrue(added.toString(), added is Result.Success)
    }

    /**
     * Gives the signed-in user [phone] a closed tab through the app's own data layer: adds a good
     * card, opens a tab at [place], lets [fill] put items on it (the bar's side, backend.addItem),
     * and closes it with [tip].
     */
    fun closeTab(phone: String, place: String = "tipsy-owl", tip: String = "0", fill: () -> Unit) {
        addCard()
        runBlocking {
            // check() fails with an IllegalStateException when opening or closing the tab does not
            // succeed.
            check(use<OpenTab>()(place) is Result.Success)
            fill()
            check(use<CloseTab>()(place, BigDecimal(tip), null) is Result.Success)
        }
    }
}
