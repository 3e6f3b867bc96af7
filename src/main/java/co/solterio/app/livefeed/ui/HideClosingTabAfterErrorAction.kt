/*
 * Invoking this callback passes the stored error message to the fragment's view model as the
 * closing-tab error that was hidden.
 */
package co.solterio.app.livefeed.ui

internal class HideClosingTabAfterErrorAction(
        private val fragment: LiveFeedFragment,
        private val errorMessage: String
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.closingTabAfterErrorHidden(errorMessage)
    }
}
