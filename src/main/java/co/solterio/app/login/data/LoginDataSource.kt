/*
 * Wraps each login API call in the same steps: build a request object, log it, call ApiService,
 * and turn the Retrofit response into a Result. A 2xx response becomes Success, carrying Unit or,
 * for verifyCode, the mapped LoginNextStep. Any other response becomes Error, carrying the
 * server's parsed error text when that text is non-empty, or a bare Error otherwise. Each body
 * runs inside safeApiCall. The methods share no state beyond the injected service, so they can be
 * called in any order.
 */
package co.solterio.app.login.data

import co.solterio.app.core.api.ApiService
import co.solterio.app.core.api.safeApiCall
import co.solterio.app.core.data.Result
import co.solterio.app.core.util.AppLogger
import co.solterio.app.login.domain.model.LoginNextStep
import co.solterio.webservices.RetrofitUtil

class LoginDataSource(private val service: ApiService) {

    /**
     * Success carries Unit because the response body is never read here.
     */
    suspend fun sendPhoneNumber(phoneNumber: String): Result<Unit> = safeApiCall {
        val request = SendPhoneNumberRequest(phone = phoneNumber)
        AppLogger.logApiSent("sendPhoneNumber", request)
        val response = service.sendPhoneNumber(request)
        if (response.isSuccessful) {
            AppLogger.logApiSuccess("sendPhoneNumber")
            Result.Success(Unit)
        } else {
            // The safe call leaves msg null when parseError returns no error object.
            val msg = RetrofitUtil.parseError(response)?.text
            AppLogger.logApiError("sendPhoneNumber", msg)
            // A null or empty message falls back to a bare Error, so callers never get a blank
            // Message type; for example, error text "" gives Result.Error().
            if (!msg.isNullOrEmpty()) Result.Error(Result.Error.Type.Message(msg)) else Result.Error()
        }
    }

    suspend fun verifyCode(code: String, phoneNumber: String): Result<LoginNextStep> = safeApiCall {
        val request = VerifyCodeRequest(pin = code, phone = phoneNumber)
        AppLogger.logApiSent("verifyCode", request)
        val response = service.verifyCode(request)
        if (response.isSuccessful) {
            val body = response.body()
            // A 2xx response can still arrive with no body, which is treated as an error rather
            // than as a success with no next step.
            if (body == null) {
                AppLogger.logApiError("verifyCode", "body is null")
                Result.Error()
            } else {
                // Only the next value and whether credentials exist are logged, not the
                // credentials themselves.
                AppLogger.logApiSuccess("verifyCode", "next=${body.next} hasCredentials=${body.credentials != null}")
                Result.Success(body.toModel())
            }
        } else {
            val msg = RetrofitUtil.parseError(response)?.text
            AppLogger.logApiError("verifyCode", msg)
            if (!msg.isNullOrEmpty()) Result.Error(Result.Error.Type.Message(msg)) else Result.Error()
        }
    }

    suspend fun createAccount(firstName: String, lastName: String, email: String): Result<Unit> = safeApiCall {
        val request = CreateAccountRequest(first = firstName, last = lastName, email = email)
        AppLogger.logApiSent("createAccount", request)
        val response = service.createAccount(request)
        if (response.isSuccessful) {
            AppLogger.logApiSuccess("createAccount")
            Result.Success(Unit)
        } else {
            val msg = RetrofitUtil.parseError(response)?.text
            AppLogger.logApiError("createAccount", msg)
            if (!msg.isNullOrEmpty()) Result.Error(Result.Error.Type.Message(msg)) else Result.Error()
        }
    }

    suspend fun resendCode(phoneNumber: String): Result<Unit> = safeApiCall {
        val request = ResendCodeRequest(phone = phoneNumber)
        AppLogger.logApiSent("resendCode", request)
        val response = service.resendCode(request)
        if (response.isSuccessful) {
            AppLogger.logApiSuccess("resendCode")
            Result.Success(Unit)
        } else {
            val msg = RetrofitUtil.parseError(response)?.text
            AppLogger.logApiError("resendCode", msg)
            if (!msg.isNullOrEmpty()) Result.Error(Result.Error.Type.Message(msg)) else Result.Error()
        }
    }
}
