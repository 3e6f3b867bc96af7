/*
 * Fetches the overdue items from the API and turns the HTTP response into a Result, logging the
 * request and its outcome. Only a successful response with a body becomes Result.Success.
 */
package co.solterio.app.overdue.data

import co.solterio.app.core.api.ApiService
import co.solterio.app.core.api.safeApiCall
import co.solterio.app.core.data.Result
import co.solterio.app.core.util.AppLogger
import co.solterio.app.overdue.domain.model.Overdue
import co.solterio.webservices.RetrofitUtil

/**
 * Raw API calls for the overdue items.
 */
class OverdueDataSource(private val service: ApiService) {

    suspend fun getOverdue(): Result<Overdue> = safeApiCall {
        val operation = "getOverdue"
        AppLogger.logApiSent(operation)
        val response = service.getOverdue()
        if (response.isSuccessful) {
            val body = response.body()
            // A successful response with an empty body is logged as success but still returned as
            // Result.Error.
            if (body == null) {
                AppLogger.logApiSuccess(operation)
                Result.Error()
            } else {
                // toModel converts the response body into the domain Overdue before it is logged
                // and wrapped.
                val overdue = body.toModel()
                AppLogger.logApiSuccess(operation, overdue)
                Result.Success(overdue)
            }
        } else {
            try {
                AppLogger.logApiError(operation, RetrofitUtil.parseError(response))
            } catch (e: Throwable) {
                // A failure while logging must not change the result.
            }
            Result.Error()
        }
    }
}
