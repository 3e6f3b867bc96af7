/*
 * Lists the one-off actions the view model asks CodeActivity's perform to carry out.
 */
package co.solterio.app.phone_number.ui

sealed class CodeEvent {
    object Close : CodeEvent()
    object NavigateToHome : CodeEvent()
    object MarkCodeAsError : CodeEvent()
    object UnmarkCodeAsError : CodeEvent()
    object ShowResendCodeSuccess : CodeEvent()
}
