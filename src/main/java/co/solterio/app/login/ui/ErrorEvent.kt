/*
 * Code-screen errors: either a generic global error or a given message.
 */
package co.solterio.app.login.ui

sealed class ErrorEvent {
    object ShowGlobalError : ErrorEvent()
    data class ShowError(val message: String) : ErrorEvent()
}
