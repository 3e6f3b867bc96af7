/*
 * Declares the logging contract that AppLogger forwards to, with paired overloads for API events
 * that carry a payload or none.
 */
package co.solterio.app.core.util

abstract class Logger {

    abstract fun logInfo(message: String)

    abstract fun <T> logApiSuccess(action: String, data: T?)

    abstract fun <T> logApiError(action: String, errorData: T?)

    abstract fun <T> logApiSent(action: String, data: T?)

    abstract fun logApiSent(action: String)

    abstract fun logApiSuccess(action: String)

    abstract fun logException(message: String, throwable: Throwable)

    abstract fun log(throwable: Throwable)

    abstract fun log(error: Error)

    /**
     * Each failure is a singleton object with no message, so its type name alone identifies it.
     * Extending Exception lets log(error) pass it wherever a Throwable is expected.
     */
    sealed class Error : Exception() {
        object GetOverdueFailed : Error()
        object ResendCodeFailed : Error()
        object VerifyCodeFailed : Error()
        object CreateAccountFailed : Error()
        object SendPhoneNumberFailed : Error()
        object WalletIsNotReadyToPay : Error()
        object NullPaymentClientToken : Error()
        object PayOverdueWithCardFailed : Error()
        object PayOverdueWithGoogleFailed : Error()
        object DefaultPaymentUpdateFailed: Error()
    }
}
