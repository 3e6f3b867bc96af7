/*
 * Calls three profile endpoints of ApiService inside safeApiCall and turns each HTTP response into
 * a Result, with the closing when expression as the value of the lambda. Each method logs the
 * request through AppLogger, makes one service call, then branches on status. A 2xx response
 * becomes Success, or a plain Error when the body lacks the needed data. Selected status codes map
 * to typed errors and every other status maps to a plain Result.Error(). Where the logging of a
 * parsed error body sits in an empty try/catch, a failure there is dropped and the mapped Result
 * is still returned.
 */
package co.solterio.app.profile.data

import co.solterio.app.core.api.ApiService
import co.solterio.app.core.api.safeApiCall
import co.solterio.app.core.data.Result
import co.solterio.app.core.util.AppLogger
import co.solterio.app.profile.domain.model.Profile
import co.solterio.webservices.RetrofitUtil

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no state beyond the injected service, so the three calls do not depend on each other or on
 * call order.
 */
class ProfileDataSource(private val service: ApiService) {

    suspend fun getProfile(): Result<Profile> {
        return safeApiCall {
            AppLogger.logApiSent("getProfile")
            val response = service.getProfile()

            val event = "getProfile"
            when {
                response.isSuccessful -> {
                    val body = response.body()
                    // A 2xx response with no body is logged as a success but still returned as an
                    // untyped Error, because there is nothing to pass to toModel.
                    if (body == null) {
                        AppLogger.logApiSuccess(event)
                        Result.Error()
                    } else {
                        val profile = body.toModel()
                        AppLogger.logApiSuccess(event, profile)
                        Result.Success(profile)
                    }
                }
                // This is the only typed error getProfile returns, and it is returned even when
                // parsing or logging the error body throws.
                response.code() == 401 -> {
                    // Failures while logging the error are ignored
                    try {
                        AppLogger.logApiError(event, RetrofitUtil.parseError(response))
                    } catch (e: Throwable) {
                    }
                    Result.Error(Result.Error.Type.Unauthorized)
                }
                else -> {
                    try {
                        AppLogger.logApiError(event, RetrofitUtil.parseError(response))
                    } catch (e: Throwable) {
                    }
                    Result.Error()
                }
            }
        }
    }

    suspend fun saveProfileImage(jpgImage: ByteArray): Result<String> {
        return safeApiCall {
            // The raw JPEG bytes form the whole request body, labelled with the
            // multipart/form-data media type.
            val image = jpgImage.toRequestBody("multipart/form-data".toMediaTypeOrNull())
            AppLogger.logApiSent("saveProfileImage", image)
            val response = service.saveProfileImage(image)

            val event = "saveProfileImage"
            when {
                response.isSuccessful -> {
                    val body = response.body()
                    // The safe call turns a null body into a null URL, and isNullOrBlank is true
                    // for it, so a missing body and a body like {"image": ""} both return Error.
                    if (body?.imageUrl.isNullOrBlank()) {
                        AppLogger.logApiSuccess(event)
                        Result.Error()
                    } else {
                        // The non-null assertion cannot fail here, since the check above has
                        // already ruled out a null body.
                        val imageUrl = body!!.imageUrl
                        AppLogger.logApiSuccess(event, imageUrl)
                        Result.Success(imageUrl)
                    }
                }
                else -> {
                    AppLogger.logApiError(event, RetrofitUtil.parseError(response))
                    Result.Error()
                }
            }
        }
    }

    suspend fun updateProfile(
        firstName: String?,
        lastName: String?,
        mobile: String?,
        email: String?
    ): Result<Unit> {
        return safeApiCall {
            val request = UpdateProfileRequest(firstName, lastName, mobile, email)
            AppLogger.logApiSent("updateProfile", request)
            val response = service.updateUserProfile(request)

            val event = "updateProfile"
            when {
                response.isSuccessful -> {
                    // The response body is ignored; only the status decides success.
                    Result.Success(Unit)
                }
                response.code() == 400 -> {
                    // Parsing runs before the try because errorBody.text feeds the returned
                    // Message, so only a failure in the logging is ignored.
                    val errorBody = RetrofitUtil.parseError(response)
                    try {
                        AppLogger.logApiError(event, errorBody)
                    } catch (e: Throwable) {
                    }
                    Result.Error(Result.Error.Type.Message(errorBody.text))
                }
                // A 409 is handled exactly like a 400, and the server's text reaches the caller as
                // a Message error.
                response.code() == 409 -> {
                    val errorBody = RetrofitUtil.parseError(response)
                    try {
                        AppLogger.logApiError(event, errorBody)
                    } catch (e: Throwable) {
                    }
                    Result.Error(Result.Error.Type.Message(errorBody.text))
                }
                else -> {
                    try {
                        AppLogger.logApiError(event, RetrofitUtil.parseError(response))
                    } catch (e: Throwable) {
                    }
                    Result.Error()
                }
            }
        }
    }
}
