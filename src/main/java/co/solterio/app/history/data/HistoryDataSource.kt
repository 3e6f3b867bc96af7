/*
 * Requests history tabs from ApiService: one by id, the latest one, or a numbered page. It
 * converts response bodies into domain models wrapped in Result. Each method runs inside
 * safeApiCall, logs the request, then branches on the response. A successful response with a body
 * gives Success; one without a body, or a failed response, gives an Error of default type. The id
 * and page requests send the timezone id from RMUtility, but the latest-tab request does not.
 */
package co.solterio.app.history.data

import co.solterio.app.core.api.ApiService
import co.solterio.app.core.api.safeApiCall
import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.Page
import co.solterio.app.core.util.AppLogger
import co.solterio.app.history.domain.model.HistoryTab
import co.solterio.utils.RMUtility
import co.solterio.webservices.RetrofitUtil

class HistoryDataSource internal constructor(
        private val service: ApiService
) {


    suspend fun getHistoryTab(historyId: String): Result<HistoryTab> = safeApiCall {
        val tag = "getHistoryTab"
        AppLogger.logApiSent(tag, historyId)

        val response = service.getHistoryTab(RMUtility.getTimeZoneId(), historyId)

        when {
            response.isSuccessful -> {
                // A 2xx with an empty body is logged as a success yet still returns Error.
                if (response.body() != null) {
                    val tab = response.body()!!.toModel()

                    AppLogger.logApiSuccess(tag, tab)
                    Result.Success(tab)
                } else {
                    AppLogger.logApiSuccess(tag)
                    Result.Error()
                }
            }

            else -> {
                // Parsing the error body may throw; the catch ensures the failure still yields
                // Result.Error.
                try {
                    AppLogger.logApiError(tag, RetrofitUtil.parseError(response))
                } catch (e: Throwable) {
                    // logging failures are ignored
                }
                Result.Error()
            }
        }
    }

    suspend fun getLastHistoryTab(): Result<HistoryTab> = safeApiCall {
        val tag = "getLastHistory"
        AppLogger.logApiSent(tag)

        val response = service.getLastHistoryTab()

        when {
            response.isSuccessful -> {
                if (response.body() != null) {
                    val tab = response.body()!!.toModel()

                    AppLogger.logApiSuccess(tag, tab)
                    Result.Success(tab)
                } else {
                    AppLogger.logApiSuccess(tag)
                    Result.Error()
                }
            }

            // This is only reached for unsuccessful responses. A 404 becomes NotFound, which
            // HelpViewModel shows as its NotFound error, while codes such as 500 fall through to
            // the default Error.
            response.code() == 404 -> {
                try {
                    AppLogger.logApiError(tag, RetrofitUtil.parseError(response))
                } catch (e: Throwable) {
                    // logging failures are ignored
                }
                Result.Error(Result.Error.Type.NotFound)
            }

            else -> {
                try {
                    AppLogger.logApiError(tag, RetrofitUtil.parseError(response))
                } catch (e: Throwable) {
                    // logging failures are ignored
                }
                Result.Error()
            }
        }
    }

    suspend fun getPageOfHistoryTabs(pageNumber: Int): Result<Page<HistoryTab>> = safeApiCall {
        val tag = "getPageOfHistoryTabs"
        AppLogger.logApiSent(tag, pageNumber)

        val response = service.getPageOfHistoryTabs(RMUtility.getTimeZoneId(), pageNumber)

        when {
            response.isSuccessful -> {
                if (response.body() != null) {
                    // The requested page number is passed along with the body when building the
                    // Page model.
                    val page = response.body()!!.toModel(pageNumber)

                    AppLogger.logApiSuccess(tag, page)
                    Result.Success(page)
                } else {
                    AppLogger.logApiSuccess(tag)
                    Result.Error()
                }
            }

            else -> {
                try {
                    AppLogger.logApiError(tag, RetrofitUtil.parseError(response))
                } catch (e: Throwable) {
                    // logging failures are ignored
                }
                Result.Error()
            }
        }
    }

}
