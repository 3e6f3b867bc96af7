/*
 * Implements the Logger contract by writing each event to Android Logcat under one tag and, for
 * most methods, also to Firebase Crashlytics. Informational and API events become Crashlytics
 * breadcrumb logs, while Throwables and Logger.Error values are recorded as non-fatal exceptions.
 * API messages build their text with string templates, so each payload's toString ends up in both
 * outputs.
 */
package co.solterio.app.core.util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AndroidLogger : Logger() {
    override fun logInfo(message: String) {
        Log.i(TAG, message)
        FirebaseCrashlytics.getInstance().log(message)
    }

    /**
     * A null errorData is interpolated as the text null rather than skipped.
     */
    override fun <T> logApiError(action: String, errorData: T?) {
        Log.d(TAG, "$action got error $errorData")
        FirebaseCrashlytics.getInstance().log("$action got error $errorData")
    }

    override fun <T> logApiSent(action: String, data: T?) {
        Log.d(TAG, "$action sent $data")
        FirebaseCrashlytics.getInstance().log("$action sent $data")
    }

    override fun logApiSent(action: String) {
        Log.d(TAG, "$action sent nothing")
        FirebaseCrashlytics.getInstance().log("$action sent nothing")
    }

    override fun <T> logApiSuccess(action: String, data: T?) {
        Log.d(TAG, "$action got response $data")
        FirebaseCrashlytics.getInstance().log("$action got response $data")
    }

    override fun logApiSuccess(action: String) {
        Log.d(TAG, "$action got response with empty body")
        FirebaseCrashlytics.getInstance().log("$action got response with empty body")
    }

    override fun logException(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }

    override fun log(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    override fun log(error: Error) {
        Log.e(TAG, "ERROR", error)
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    companion object {

        /**
         * Every Logcat line from this class uses this one tag, so filtering by it shows all of
         * them.
         */
        const val TAG = "LOG"
    }
}
