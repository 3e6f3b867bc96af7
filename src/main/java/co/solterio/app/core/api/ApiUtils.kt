/*
 * Runs the given call and turns any thrown Exception into a logged Result.Error.
 */
package co.solterio.app.core.api

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.AppLogger

suspend fun <T : Any> safeApiCall(call: suspend () -> Result<T>): Result<T> {
    return try {
        call()
    } catch (e: Exception) {
        AppLogger.log(e)
        Result.Error()
    }
}
