/*
 * Fetches help issues of a given type and submits support tickets through ApiService, wrapping
 * each request in safeApiCall. Both methods log the request, check the HTTP status and map the
 * outcome to Result.Success or to a Result.Error that carries no details.
 */
package co.solterio.app.help.data

import co.solterio.app.core.api.ApiService
import co.solterio.app.core.api.safeApiCall
import co.solterio.app.core.data.Result
import co.solterio.app.core.util.AppLogger
import co.solterio.app.help.domain.model.Issue
import co.solterio.webservices.RetrofitUtil
import kotlin.Unit

class HelpDataSource(
    private val service: ApiService
) {

    suspend fun getIssues(
        type: Issue.Type
    ): Result<List<Issue>> = safeApiCall {
        val apiName = "getIssues"
        // The type's label is used both as the query argument and as the logged payload.
        AppLogger.logApiSent(apiName, type.label)

        val response = service.getIssues(type.label)

        if (response.isSuccessful) {
            // A successful response with no body becomes Result.Error, although the success is
            // still logged first, without data.
            val data = response.body()
                ?.toModel()
                ?: run {
                    AppLogger.logApiSuccess(apiName)
                    return@safeApiCall Result.Error()
                }

            AppLogger.logApiSuccess(apiName, data)
            Result.Success(data)
        } else {
            // runCatching stops a failure while parsing or logging the error body from replacing
            // the Result.Error returned below.
            runCatching { AppLogger.logApiError(apiName, RetrofitUtil.parseError(response)) }
            Result.Error()
        }
    }

    suspend fun sendTicket(
        issueId: String,
        description: String
    ): Result<Unit> = safeApiCall {
        val apiName = "sendTicket"

        val body = TicketRequest(issueId, description)

        AppLogger.logApiSent(apiName, body)

        val response = service.sendTicket(body)

        if (response.isSuccessful) {
            AppLogger.logApiSuccess(apiName)
            Result.Success(Unit)
        } else {
            runCatching { AppLogger.logApiError(apiName, RetrofitUtil.parseError(response)) }
            Result.Error()
        }
    }
}
