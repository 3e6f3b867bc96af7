/*
 * Starts the app from the activity its manifest marks as launcher and then follows up to ten
 * screens. For each screen it waits for the screen to settle, prints the activity class and its
 * texts, and writes a PNG of its window. start drives the loop and passes every screen to show.
 * The walk stops early once no next activity arrives within ten seconds.
 */
package co.solterio

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import co.solterio.testing.AppTest
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start command (README): Robolectric hosts the app, the backend's stand-in runs on
 * loopback, and the manifest's launcher activity starts; each screen it opens is followed, its
 * activity and visible texts printed and a PNG of it saved under target/screens/.
 * Not a test: surefire runs it only when named (-Dtest=Launch).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch : AppTest() {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val dir = File("target/screens").apply { mkdirs() }
        // The class comes from the launcher intent's component and is started with that same
        // intent, so whatever the manifest names is what runs.
        var activity: Activity = launch(Class.forName(launcher.component!!.className) as Class<Activity>, launcher)
        for (screen in 1..10) {
            settle(1500)
            show(screen, activity, dir)
            // A failure to see a next screen is caught and becomes null, which ends the walk
            // instead of failing the run.
            activity = runCatching { next(10000) }.getOrNull() ?: break
        }
    }

    private fun show(screen: Int, activity: Activity, dir: File) {
        println("=== screen $screen: ${activity.javaClass.name}")
        texts(activity).forEach { println("    $it") }
        val view = activity.window.decorView
        // Both sizes are raised to at least 1 because createBitmap rejects zero sizes, which a
        // window not yet laid out can have.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Screen 3 on WelcomeActivity gives 03-WelcomeActivity.png; the zero padding keeps the
        // files in screen order.
        val file = File(dir, "%02d-%s.png".format(screen, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("    saved ${file.path}")
    }
}
