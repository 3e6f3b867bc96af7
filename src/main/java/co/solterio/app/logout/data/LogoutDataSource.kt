/*
 * Calls the logout endpoint inside safeApiCall and maps the HTTP response to a Result, logging the
 * sent, success and error stages.
 */
package co.solterio.app.logout.data

import co.solterio.app.core.api.ApiService
import co.solterio.app.core.api.safeApiCall
import co.solterio.app.core.data.Result
import co.solterio.app.core.util.AppLogger
import co.solterio.webservices.RetrofitUtil

class LogoutDataSource(private val service: ApiService) {

    suspend fun logout(): Result<Boolean> = safeApiCall {

        AppLogger.logApiSent(LOGOUT)
        val response = service.logout()

        if (response.isSuccessful) {
            val body = response.body()
            // A successful response with no body still counts as failure.
            if (body == null) {
                AppLogger.logApiSuccess(LOGOUT)
                Result.Error()
            } else {
                val success = body.success
                AppLogger.logApiSuccess(LOGOUT, success)
                // Only a true success flag yields Success(true); false maps to Error.
                if (success) Result.Success(success) else Result.Error()
            }
        } else {
            // Parsing may throw, so it is caught and the call still returns Result.Error.
            try {
                AppLogger.logApiError(LOGOUT, RetrofitUtil.parseError(response))
            } catch (e: Throwable) {
                // logging the error body is best effort only
            }
            Result.Error()
        }
    }

    companion object {
        private const val LOGOUT = "logout"
    }
}
