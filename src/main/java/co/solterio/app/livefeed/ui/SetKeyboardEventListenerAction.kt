/*
 * Invoking this callback asks the fragment to show its close tab button.
 */
package co.solterio.app.livefeed.ui

private class SetKeyboardEventListenerAction(
        private val fragment: LiveFeedFragment
) : () -> Unit {
    override fun invoke() {
        fragment.show(
                fragment.layout.closeTabButton
        )
    }
}
