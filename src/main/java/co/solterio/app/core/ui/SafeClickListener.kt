/*
 * Wraps a click callback so that taps arriving too soon after the last accepted one are dropped.
 */
package co.solterio.app.core.ui

import android.os.SystemClock
import android.view.View

class SafeClickListener constructor(
        private var interval: Int = 1000,
        private val onSafeClick: (View) -> Unit
) : View.OnClickListener {

    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        // A click exactly interval ms after the last accepted one is still dropped because the
        // test uses <=.
        if (SystemClock.elapsedRealtime() - lastTimeClicked <= interval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}
