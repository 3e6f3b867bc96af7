/*
 * Events the view model sends CodeActivity, each mapped by perform to one screen reaction.
 */
package co.solterio.app.login.ui

sealed class CodeEvent {
    object NavigateToHome : CodeEvent()
    object MarkCodeAsError : CodeEvent()
    object UnmarkCodeAsError : CodeEvent()
    object NavigateToAccount : CodeEvent()
    object ShowResendCodeSuccess : CodeEvent()
}
