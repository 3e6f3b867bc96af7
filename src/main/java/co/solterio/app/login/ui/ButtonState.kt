/*
 * Button states that AccountViewModel posts inside its ViewState.
 */
package co.solterio.app.login.ui

enum class ButtonState {
    Enabled, Disabled, InProgress, Success
}
