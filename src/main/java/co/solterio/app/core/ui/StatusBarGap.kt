/*
 * View whose height is set to the top system window inset, so it reserves the status bar area.
 */
package co.solterio.app.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets

class StatusBarGap constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        layoutParams.height = insets.systemWindowInsetTop
        return insets
    }
}
