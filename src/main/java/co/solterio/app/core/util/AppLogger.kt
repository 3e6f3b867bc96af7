/*
 * Holds one process-wide Logger in its companion so any code can log through static calls without
 * holding a reference. Each call forwards its arguments unchanged to the installed Logger.
 */
package co.solterio.app.core.util

class AppLogger {

    companion object {

        /**
         * Stays null until init runs, and a later init replaces it. While it is null, every call
         * below is a silent no-op through the safe call, so earlier events are lost.
         */
        private var logger: Logger? = null

        fun init(logger: Logger) {
            this.logger = logger
        }

        fun logInfo(message: String) {
            logger?.logInfo(message)
        }

        fun <T> logApiSuccess(action: String, data: T?) {
            logger?.logApiSuccess(action, data)
        }

        fun logApiSuccess(action: String) {
            logger?.logApiSuccess(action)
        }

        fun <T> logApiError(action: String, errorData: T?) {
            logger?.logApiError(action, errorData)
        }

        fun <T> logApiSent(action: String, data: T?) {
            logger?.logApiSent(action, data)
        }

        fun logApiSent(action: String) {
            logger?.logApiSent(action)
        }

        fun logException(message: String, throwable: Throwable) {
            logger?.logException(message, throwable)
        }

        fun log(throwable: Throwable) {
            logger?.log(throwable)
        }

        fun log(error: Logger.Error) {
            logger?.log(error)
        }
    }
}
