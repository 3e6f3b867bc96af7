/*
 * Fetches location data from the backend and the device's last known position, returning each
 * outcome as a Result. Every network method runs inside safeApiCall, logs the request, calls
 * ApiService and maps a non-null body through toModel into Result.Success. A null body or
 * unsuccessful response becomes Result.Error, with the parsed error body logged when parsing
 * succeeds. getNearbyLocations first suspends on lastLocation so the device coordinates go with
 * the request. openTab also turns an HTTP 503 into typed errors chosen by the server's message
 * wording.
 */
package co.solterio.app.location.data

import android.annotation.SuppressLint
import co.solterio.app.core.api.ApiService
import co.solterio.app.core.api.safeApiCall
import co.solterio.app.core.data.Result
import co.solterio.app.core.util.AppLogger
import co.solterio.app.location.domain.model.LiveFeed
import co.solterio.app.location.domain.model.Location
import co.solterio.app.location.domain.model.Tab
import co.solterio.data.model.responsemodels.ResponseMessage
import co.solterio.utils.RMUtility
import co.solterio.webservices.RetrofitUtil
import com.google.android.gms.location.FusedLocationProviderClient
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocationDataSource(private val service: ApiService, private val locationClient: FusedLocationProviderClient) {

    /**
     * Suspends until the fused client's task completes; reading it.result throws when the task
     * failed, so the catch resumes with null, and callers must treat null as no known position.
     */
    @SuppressLint("MissingPermission")
    suspend fun lastLocation(): android.location.Location? = suspendCoroutine { cont ->
        locationClient.lastLocation.addOnCompleteListener {
            try {
                cont.resume(it.result)
            } catch (e: Throwable) {
                cont.resume(null)
            }
        }
    }

    /**
     * Matches a substring of the title exactly, so any change in the server's wording makes this
     * false and openTab falls through to a plain message error.
     */
    private fun errorIsNeedPayment(errorMessage: ResponseMessage) = errorMessage.title.contains("Payment needed to continue")

    /**
     * Unlike errorIsNeedPayment, this inspects the message text rather than the title.
     */
    private fun errorIsHasOverdue(errorMessage: ResponseMessage) = errorMessage.text.contains("you have an overdue payment")

    suspend fun getLiveFeed(code: String): Result<LiveFeed> = safeApiCall {
        AppLogger.logApiSent("getLiveFeed", code)
        val response = service.getLiveFeed(code)

        if (response.isSuccessful) {
            // A successful response with no body is logged as a success without a model but still
            // yields Result.Error, so callers cannot tell it apart from a failed request.
            val data = response.body() ?: run {
                AppLogger.logApiSuccess("getLiveFeed")
                return@safeApiCall Result.Error()
            }

            val model = data.toModel()
            AppLogger.logApiSuccess("getLiveFeed", model)
            Result.Success(model)
        } else {
            // Parsing the error body can throw; the empty catch keeps the result a plain
            // Result.Error instead of letting the exception reach safeApiCall.
            try {
                AppLogger.logApiError("getLiveFeed", RetrofitUtil.parseError(response))
            } catch (e: Throwable) {
            }
            Result.Error()
        }
    }

    suspend fun getLocation(code: String): Result<Location> = safeApiCall {
        AppLogger.logApiSent("getLocation", code)
        // The device's time zone id is sent alongside the code on every lookup.
        val response = service.getLocation(RMUtility.getTimeZoneId(), code)

        if (response.isSuccessful) {
            val data = response.body() ?: run {
                AppLogger.logApiSuccess("getLocation")
                return@safeApiCall Result.Error()
            }

            val model = data.toModel()
            AppLogger.logApiSuccess("getLocation", model)
            Result.Success(model)
        } else {
            try {
                AppLogger.logApiError("getLocation", RetrofitUtil.parseError(response))
            } catch (e: Throwable) {
            }
            Result.Error()
        }
    }

    suspend fun getNearbyLocations(): Result<List<Location>> = safeApiCall {
        AppLogger.logApiSent("getNearbyLocations")
        // When no position is available, both lon and lat stay null and are passed to the service
        // as null.
        val location = lastLocation()
        val lon = location?.longitude?.toString()
        val lat = location?.latitude?.toString()

        val response = service.getNearbyLocations(lon, lat, RMUtility.getTimeZoneId())

        if (response.isSuccessful) {
            val data = response.body() ?: run {
                AppLogger.logApiSuccess("getNearbyLocations")
                return@safeApiCall Result.Error()
            }

            val model = data.toModel()
            AppLogger.logApiSuccess("getNearbyLocations", model)
            Result.Success(model)
        } else {
            try {
                AppLogger.logApiError("getNearbyLocations", RetrofitUtil.parseError(response))
            } catch (e: Throwable) {
            }
            Result.Error()
        }
    }

    suspend fun openTab(code: String): Result<Tab> = safeApiCall {
        val request = OpenTabRequest(code)
        AppLogger.logApiSent("openTab", request)

        val response = service.openTab(request)

        if (response.isSuccessful) {
            val data = response.body() ?: run {
                AppLogger.logApiSuccess("openTab")
                return@safeApiCall Result.Error()
            }

            val model = data.toModel()
            AppLogger.logApiSuccess("openTab", model)
            Result.Success(model)
        } else if (response.code() == 503) {
            try {
                val error = RetrofitUtil.parseDialogError(response)
                AppLogger.logApiError("openTab", error)
                if (errorIsNeedPayment(error)) Result.Error(Result.Error.Type.NeedPaymentMethod)
                else if (errorIsHasOverdue(error)) Result.Error(Result.Error.Type.HasOverdue)
                else Result.Error(Result.Error.Type.Message(error.text))
            } catch (e: Throwable) {
                // Parsing happens before logging, so when parseDialogError throws nothing is
                // logged and the caller gets an untyped error.
                Result.Error()
            }
        } else {
            try {
                AppLogger.logApiError("openTab", RetrofitUtil.parseError(response))
            } catch (e: Throwable) {
            }
            Result.Error()
        }
    }

    suspend fun searchLocations(query: String): Result<List<Location>> = safeApiCall {
        AppLogger.logApiSent("searchLocations", query)
        // The time zone id goes first, then the raw query, with no trimming or empty-query check
        // here.
        val response = service.searchLocations(RMUtility.getTimeZoneId(), query)

        if (response.isSuccessful) {
            val data = response.body() ?: run {
                AppLogger.logApiSuccess("searchLocations")
                return@safeApiCall Result.Error()
            }

            val model = data.toModel()
            AppLogger.logApiSuccess("searchLocations", model)
            Result.Success(model)
        } else {
            try {
                AppLogger.logApiError("searchLocations", RetrofitUtil.parseError(response))
            } catch (e: Throwable) {
            }
            Result.Error()
        }
    }
}
