/*
 * Runs the supplied retry action first and then hides the fragment's global error view.
 */
package co.solterio.app.livefeed.ui

internal class ShowGlobalErrorHideAction(
        private val fragment: LiveFeedFragment,
        private val doOnTry: () -> Unit
) : () -> Unit {
    override fun invoke() {
        doOnTry()
        fragment.layout.globalError.hide()
    }
}
