package co.solterio.app.core.ui

import android.view.View

/**
 * Each animated step takes the callback to run when its animation ends.
 */
interface ClosingTab {
    fun closeTab()
    fun showClosingTab(content: View)
    fun showClosingTabError(runOnEnd: Runnable)
    fun showClosingTabSuccess(runOnEnd: Runnable)
    fun hideClosingTabAfterSuccess()
    fun hideClosingTabAfterError(content: View, runOnEnd: Runnable)
}
