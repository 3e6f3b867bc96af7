/*
 * Watches global layout passes of an activity's decor view to tell when the soft keyboard opens or
 * closes. A change in the visible display frame is compared with the last known state, and only a
 * change is reported. Construction registers both the layout listener and the lifecycle observer;
 * a pause or destroy removes both.
 */
package co.solterio.app.core.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Reports each time the soft keyboard shows or hides while the activity is in front. It stops
 * listening when the activity pauses, so a new one is made on the next resume.
 */
class KeyboardEventListener(
    private val activity: FragmentActivity,
    private val onVisibilityChanged: (Boolean) -> Unit
) : LifecycleEventObserver {

    /**
     * Declared before isVisible, because isVisible's initializer reads it.
     */
    private val rootView: View = activity.window.decorView

    /**
     * The state at construction is the baseline, so a keyboard already showing is not reported
     * until it changes.
     */
    private var isVisible = isKeyboardVisible()

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val visible = isKeyboardVisible()
        // Global layout fires on every layout pass, so without this check the callback would
        // repeat the same state.
        if (visible != isVisible) {
            isVisible = visible
            onVisibilityChanged(visible)
        }
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        activity.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Destroy is handled too, so the listeners are released even when no pause arrives first.
        if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            activity.lifecycle.removeObserver(this)
        }
    }

    /**
     * The keyboard counts as showing when it hides more than a sixth of the window's height.
     */
    private fun isKeyboardVisible(): Boolean {
        val visibleFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        val height = rootView.height
        // Before the first layout the height is 0 and the keyboard counts as hidden. For example,
        // a height of 1920 and a visible bottom of 1100 leave 820 hidden, more than 320, so it is
        // showing.
        return height > 0 && height - visibleFrame.bottom > height / 6
    }
}
