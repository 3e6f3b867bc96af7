/*
 * Closes a tab. It builds a CloseTabRequest from the caller's values, sends it through ApiService
 * inside safeApiCall, logs each step, and maps the HTTP status to a Result.
 */
package co.solterio.app.livefeed.data

import co.solterio.app.core.api.ApiService
import co.solterio.app.core.api.safeApiCall
import co.solterio.app.core.data.Result
import co.solterio.app.core.util.AppLogger
import co.solterio.data.model.responsemodels.ResponseMessage
import co.solterio.webservices.RetrofitUtil
import java.math.BigDecimal
import kotlin.Unit

class LiveFeedDataSource(private val service: ApiService) {

    /** Logs an API error, ignoring any failure of the logger itself. */
    private fun logApiError(tag: String, message: ResponseMessage?) {
        // Wrapped so that a failing logger cannot replace the error Result being built with a
        // thrown exception.
        try {
            AppLogger.logApiError(tag, message)
        } catch (e: Throwable) {
        }
    }

    suspend fun closeTab(locationCode: String, tip: BigDecimal?, deviceData: String?, nonce: String?): Result<Unit> = safeApiCall {
        val tag = "closeTab"
        val body = CloseTabRequest(code = locationCode, tip = tip, deviceData = deviceData, nonce = nonce)
        AppLogger.logApiSent("closeTab", body)
        val response = service.closeTab(body)
        if (response.isSuccessful) {
            AppLogger.logApiSuccess(tag)
            Result.Success(Unit)
        } else if (response.code() == 404) {
            val msg = RetrofitUtil.parseError(response)
            logApiError(tag, msg)
            Result.Error(Result.Error.Type.Message(msg.text))
        } else {
            logApiError(tag, RetrofitUtil.parseError(response))
            Result.Error()
        }
    }
}
