/*
 * Sends a promotion code to the API and maps the HTTP response to a Result: success yields the
 * credit balance string, 404 and 409 yield an error carrying the server's parsed message, and any
 * other status yields a bare error.
 */
package co.solterio.app.promotion.data

import co.solterio.app.core.api.ApiService
import co.solterio.app.core.api.safeApiCall
import co.solterio.app.core.data.Result
import co.solterio.app.core.util.AppLogger
import co.solterio.webservices.RetrofitUtil

/**
 * Applies promotion codes through [ApiService.applyPromotion].
 */
class PromotionDataSource(private val service: ApiService) {

    suspend fun applyPromotion(code: String): Result<String> = safeApiCall {
        val apiName = "applyPromotion"
        val request = ApplyPromotionRequest(code)
        AppLogger.logApiSent(apiName, request)
        val response = service.applyPromotion(request)
        if (response.isSuccessful) {
            // A successful response with no body still succeeds, reporting the balance as "0.00".
            val credit = response.body()?.credit ?: "0.00"
            AppLogger.logApiSuccess(apiName, credit)
            Result.Success(credit)
        } else if (response.code() == 404) {
            val message = RetrofitUtil.parseError(response)
            try {
                AppLogger.logApiError(apiName, message)
            } catch (e: Throwable) {
                // logging must not break the call
            }
            // Only the 404 and 409 branches forward the parsed message text, wrapped in
            // Type.Message, to the caller.
            Result.Error(Result.Error.Type.Message(message.text))
        } else if (response.code() == 409) {
            val message = RetrofitUtil.parseError(response)
            try {
                AppLogger.logApiError(apiName, message)
            } catch (e: Throwable) {
                // logging must not break the call
            }
            Result.Error(Result.Error.Type.Message(message.text))
        } else {
            try {
                // Parsing sits inside the try here, so a failure to parse the error body is
                // ignored as well.
                AppLogger.logApiError(apiName, RetrofitUtil.parseError(response))
            } catch (e: Throwable) {
                // logging must not break the call
            }
            // Any other failing status, such as 500, yields an error with no message type.
            Result.Error()
        }
    }
}
