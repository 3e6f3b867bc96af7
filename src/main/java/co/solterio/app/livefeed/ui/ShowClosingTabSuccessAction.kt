/*
 * Invoking this callback tells the fragment's view model that the closing tab success was shown.
 */
package co.solterio.app.livefeed.ui

internal class ShowClosingTabSuccessAction(
        private val fragment: LiveFeedFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.closingTabSuccessShowed()
    }
}
