/*
 * A private callback that does nothing when invoked.
 */
package co.solterio.app.livefeed.ui

private object OnResumeAction : () -> Unit {
    override fun invoke() {
        // nothing
    }
}
