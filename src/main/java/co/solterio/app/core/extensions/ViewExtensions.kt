/*
 * View extensions for click throttling, text change callbacks, dp to pixel conversion and
 * scrolling a NestedScrollView to its end. The click and text helpers wrap a Kotlin lambda in the
 * listener type the view expects.
 */
package co.solterio.app.core.extensions

import android.content.Context
import android.text.Editable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import co.solterio.app.core.ui.SafeClickListener
import co.solterio.utils.TextWatcherAdapter

/**
 * Like setOnClickListener, but a second click within a second of the last one is dropped.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // The time window is enforced inside SafeClickListener; this only adapts the lambda.
    setOnClickListener(SafeClickListener { onSafeClick(it) })
}

/**
 * Runs action with the text after every change.
 */
fun TextView.onAfterChange(action: (Editable) -> Unit) {
    addTextChangedListener(object : TextWatcherAdapter() {
        // TextWatcherAdapter supplies the other watcher methods, so only afterTextChanged reaches
        // action.
        override fun afterTextChanged(s: Editable) = action(s)
    })
}

/**
 * Multiplies by the screen density; for example, 16 dp at density 2.0 gives 32 px.
 */
fun Context.convertDpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

/**
 * Scrolls to the end of the content once the pending layout is done.
 */
fun NestedScrollView.scrollToBottom() {
    // post defers the scroll until after the pending layout, when the child's bottom is final.
    post {
        // With no child there is nothing to scroll to, so the posted block returns.
        val content = getChildAt(childCount - 1) ?: return@post
        smoothScrollTo(0, content.bottom + paddingBottom)
    }
}
