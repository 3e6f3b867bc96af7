/*
 * One-shot commands the account screen maps to email coloring or navigation.
 */
package co.solterio.app.login.ui

sealed class AccountEvent {
    object NavigateToHome : AccountEvent()

    object MarkEmailAsError : AccountEvent()

    object UnmarkEmailAsError : AccountEvent()
}
