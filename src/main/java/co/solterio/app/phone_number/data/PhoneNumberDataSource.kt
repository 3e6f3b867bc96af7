/*
 * Calls the phone-number endpoints of ApiService inside safeApiCall, logs each request, and turns
 * the Retrofit response into a Result. A successful status gives Result.Success(Unit). Statuses
 * whose error body carries user-facing text (400 or 409 for updatePhoneNumber, 403 or 409 for
 * verifyCode) return that text as a Message error, and any other failure returns a plain
 * Result.Error. Each call to AppLogger.logApiError is wrapped so that a logging failure cannot
 * replace the Result.
 */
package co.solterio.app.phone_number.data

import co.solterio.app.core.api.ApiService
import co.solterio.app.core.api.safeApiCall
import co.solterio.app.core.data.Result
import co.solterio.app.core.util.AppLogger
import co.solterio.webservices.RetrofitUtil

class PhoneNumberDataSource(private val service: ApiService) {

    /**
     * Every unsuccessful status maps to a plain Result.Error with no message.
     */
    suspend fun resendCode(): Result<Unit> = safeApiCall {
        AppLogger.logApiSent("resendCode")
        val response = service.resendCode()
        if (response.isSuccessful) {
            AppLogger.logApiSuccess("resendCode")
            Result.Success(Unit)
        } else {
            // parseError runs inside the try here, so an unparseable error body only costs the log
            // line.
            try {
                AppLogger.logApiError("resendCode", RetrofitUtil.parseError(response))
            } catch (e: Throwable) {
                // logging failures are ignored
            }
            Result.Error()
        }
    }

    suspend fun updatePhoneNumber(number: String): Result<Unit> = safeApiCall {
        val request = UpdatePhoneNumberRequest(number)
        AppLogger.logApiSent("logout", request)

        val response = service.updatePhoneNumber(request)

        when {
            response.isSuccessful -> {
                AppLogger.logApiSuccess("logout")
                Result.Success(Unit)
            }

            // For a 400, the body is parsed outside the try, and its text becomes a Message error
            // that the caller can show.
            response.code() == 400 -> {
                val error = RetrofitUtil.parseError(response)
                try {
                    AppLogger.logApiError("logout", error)
                } catch (e: Throwable) {
                    // logging failures are ignored
                }
                Result.Error(Result.Error.Type.Message(error.text))
            }

            // A 409 is handled exactly like a 400.
            response.code() == 409 -> {
                val error = RetrofitUtil.parseError(response)
                try {
                    AppLogger.logApiError("logout", error)
                } catch (e: Throwable) {
                    // logging failures are ignored
                }
                Result.Error(Result.Error.Type.Message(error.text))
            }

            else -> {
                try {
                    AppLogger.logApiError("logout", RetrofitUtil.parseError(response))
                } catch (e: Throwable) {
                    // logging failures are ignored
                }
                Result.Error()
            }
        }
    }

    suspend fun verifyCode(code: String): Result<Unit> = safeApiCall {
        val request = VerifyPinRequest(code)
        AppLogger.logApiSent("verifyCode", request)
        val response = service.verifyPinCode(request)
        // Unlike the other two calls, a successful verifyCode logs no success entry.
        when {
            response.isSuccessful -> Result.Success(Unit)
            // A 403 or 409 returns the server's message. Any other failure, for example a 404,
            // falls through to the plain Result.Error below.
            response.code() == 403 -> {
                val error = RetrofitUtil.parseError(response)
                try {
                    AppLogger.logApiError("verifyCode", error)
                } catch (e: Throwable) {
                    // logging failures are ignored
                }
                Result.Error(Result.Error.Type.Message(error.text))
            }

            response.code() == 409 -> {
                val error = RetrofitUtil.parseError(response)
                try {
                    AppLogger.logApiError("verifyCode", error)
                } catch (e: Throwable) {
                    // logging failures are ignored
                }
                Result.Error(Result.Error.Type.Message(error.text))
            }

            else -> {
                try {
                    AppLogger.logApiError("verifyCode", RetrofitUtil.parseError(response))
                } catch (e: Throwable) {
                    // logging failures are ignored
                }
                Result.Error()
            }
        }
    }
}
