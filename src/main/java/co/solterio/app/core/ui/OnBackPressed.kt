/*
 * Back-press hook that returns nothing to its caller.
 */
package co.solterio.app.core.ui

interface OnBackPressed {
    fun onBackPressed()
}
