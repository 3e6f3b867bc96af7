/*
 * Closed set of error kinds; only Message carries text, the others are singletons.
 */
package co.solterio.app.core.ui

sealed class Error {
    data class Message(val message: String) : Error()
    object Global : Error()
    object NotFound : Error()
    object HasOverdue : Error()
    object Unauthorized : Error()
    object NeedPaymentMethod : Error()
}
