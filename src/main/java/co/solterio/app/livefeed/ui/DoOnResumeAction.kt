package co.solterio.app.livefeed.ui

/**
 * Does nothing when invoked; usable where a callback is required.
 */
private object DoOnResumeAction : () -> Unit {
    override fun invoke() {
        // No action here
    }
}
