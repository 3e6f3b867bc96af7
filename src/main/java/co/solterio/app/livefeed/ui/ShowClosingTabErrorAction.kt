/*
 * Invoking this callback tells the fragment's view model that the given toast message was shown.
 */
package co.solterio.app.livefeed.ui

internal class ShowClosingTabErrorAction(
        private val fragment: LiveFeedFragment,
        private val toastMessage: String
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.closingTabErrorShowed(toastMessage)
    }
}
