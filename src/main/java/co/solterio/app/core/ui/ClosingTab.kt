package co.solterio.app.core.ui

import android.view.View

/**
 * Each step takes the callback to run when the user retries, finishes or cancels.
 */
interface ClosingTab {
    fun closeTab()
    fun showClosingTab(description: View)
    fun showClosingTabError(retry: Runnable)
    fun showClosingTabSuccess(finished: Runnable)
    fun hideClosingTabAfterSuccess()
    fun hideClosingTabAfterError(description: View, cancelled: Runnable)
}
