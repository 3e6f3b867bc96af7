/*
 * Screen interactivity flag, disabled by the view model while sending.
 */
package co.solterio.app.login.ui

enum class ScreenState {
    Enabled,
    Disabled
}
