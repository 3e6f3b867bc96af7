/*
 * Back-press hook that returns a Boolean to whoever calls it.
 */
package co.solterio.app.core.ui

interface OnBackPressedContract {
    fun onBackPressed(): Boolean
}
