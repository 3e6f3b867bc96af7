/*
 * Calls the pending-tasks endpoint, logs the request and its outcome, and turns the HTTP response
 * into a Result. On success, that Result holds the first task taken from the mapped body. A 401
 * becomes an Unauthorized error, while an empty body or any other failure status becomes a plain
 * error.
 */
package co.solterio.app.init.data

import co.solterio.app.core.api.ApiService
import co.solterio.app.core.api.safeApiCall
import co.solterio.app.core.data.Result
import co.solterio.app.core.util.AppLogger
import co.solterio.app.init.domain.model.Task
import co.solterio.webservices.RetrofitUtil

/**
 * Fetches the user's pending tasks from the API.
 */
class InitDataSource(private val service: ApiService) {

    suspend fun getFirstTask(): Result<Task> = safeApiCall {
        val apiName = "getFirstTask"
        AppLogger.logApiSent(apiName)
        val response = service.getUserPendingTasks()
        if (response.isSuccessful) {
            val body = response.body()
            // A successful status with no body is still logged as success, yet returns a generic
            // error.
            if (body == null) {
                AppLogger.logApiSuccess(apiName)
                Result.Error()
            } else {
                val data = body.toModel()
                AppLogger.logApiSuccess(apiName, data)
                Result.Success(data.firstTask)
            }
        } else if (response.code() == 401) {
            // runCatching stops a failure in parsing or logging the error body from escaping, so
            // the Unauthorized result is still returned.
            runCatching {
                AppLogger.logApiError(apiName, RetrofitUtil.parseError(response))
            }
            Result.Error(Result.Error.Type.Unauthorized)
        } else {
            runCatching {
                AppLogger.logApiError(apiName, RetrofitUtil.parseError(response))
            }
            Result.Error()
        }
    }

}
