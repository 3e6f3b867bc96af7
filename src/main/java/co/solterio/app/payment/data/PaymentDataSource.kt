/*
 * Wraps the payment API calls and two locally stored boolean flags. Each suspend method logs the
 * call, invokes the service inside safeApiCall, and maps HTTP success or failure to a Result,
 * logging the outcome. payOverdue also turns a response into an OverduePaidMessage. On success it
 * uses the body through getSuccessMessage, and on 409 it uses the parsed error body through
 * getErrorMessage; both go through getMessage. The preference methods read and write the Google
 * Pay default flag and the payment-added flag, and none of the server calls touch them.
 */
package co.solterio.app.payment.data

import co.solterio.app.core.api.ApiService
import co.solterio.app.core.api.safeApiCall
import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.PaymentMethodType
import co.solterio.app.core.extensions.errorData
import co.solterio.app.core.util.AppLogger
import co.solterio.app.payment.domain.model.OverduePaidMessage
import co.solterio.app.payment.domain.model.PaymentCard
import co.solterio.utils.SolterioPreferences
import co.solterio.webservices.RetrofitUtil
import retrofit2.Response

class PaymentDataSource(private val service: ApiService) {

    private fun convertToModel(response: PayOverdueMessageResponse): OverduePaidMessage {
        return OverduePaidMessage(
            title = response.title,
            heading = response.heading,
            body = response.body
        )
    }

    /**
     * Parses the error body as PayOverdueResponse. If errorData yields null, an empty
     * OverduePaidMessage is returned rather than an error.
     */
    internal fun getErrorMessage(response: Response<PayOverdueResponse>): OverduePaidMessage {
        val data = response.errorData(PayOverdueResponse::class)
            ?: return OverduePaidMessage()
        return getMessage(data)
    }

    /**
     * The server's showMessage flag decides the result: true maps message to the domain model, and
     * false gives an empty OverduePaidMessage. Callers therefore get a value either way.
     */
    private fun getMessage(response: PayOverdueResponse) = response.run {
        when {
            showMessage -> convertToModel(message)
            else -> OverduePaidMessage()
        }
    }

    /**
     * A null success body also falls back to an empty message, so payOverdue still returns
     * Result.Success in that case.
     */
    internal fun getSuccessMessage(response: Response<PayOverdueResponse>): OverduePaidMessage {
        val data = response.body()
            ?: return OverduePaidMessage()
        return getMessage(data)
    }

    suspend fun addPaymentMethod(
        nonce: String,
        nonceType: PaymentMethodType?,
        deviceData: String?,
        isDefault: Boolean
    ): Result<Unit> = safeApiCall {
        // The request takes the nonce type first and the nonce second, the reverse of this
        // method's parameter order.
        val request = AddPaymentRequest(nonceType, nonce, deviceData, isDefault)
        AppLogger.logApiSent("addPaymentMethod", request)
        val response = service.addPayment(request)
        if (response.isSuccessful) {
            AppLogger.logApiSuccess("addPaymentMethod")
            Result.Success(Unit)
        } else {
            AppLogger.logApiError("addPaymentMethod", RetrofitUtil.parseError(response))
            Result.Error()
        }
    }

    suspend fun deletePaymentMethod(paymentMethodId: String): Result<Unit> = safeApiCall {
        AppLogger.logApiSent("deletePaymentMethod", paymentMethodId)
        val response = service.deletePaymentMethod(paymentMethodId)
        if (response.isSuccessful) {
            AppLogger.logApiSuccess("deletePaymentMethod")
            Result.Success(Unit)
        } else {
            AppLogger.logApiError("deletePaymentMethod", RetrofitUtil.parseError(response))
            Result.Error()
        }
    }

    suspend fun getPaymentCards(): Result<List<PaymentCard>> = safeApiCall {
        AppLogger.logApiSent("getPaymentCards")
        val response = service.getPaymentMethods()
        if (response.isSuccessful) {
            val resultBody = response.body()
            // A successful response with no body is turned into Result.Error, even though the call
            // is logged as a success.
            if (resultBody == null) {
                AppLogger.logApiSuccess("getPaymentCards")
                Result.Error()
            } else {
                val result = resultBody.paymentMethods.map { it.toModel() }
                AppLogger.logApiSuccess("getPaymentCards", result)
                Result.Success(result)
            }
        } else {
            // Logging the parsed error is wrapped in runCatching, so an exception from parseError
            // or the logger is dropped and Result.Error is still returned.
            runCatching {
                AppLogger.logApiError("getPaymentCards", RetrofitUtil.parseError(response))
            }
            Result.Error()
        }
    }

    /**
     * setGooglePayAsDefault does not write this flag; within this class only
     * saveGooglePayAsDefault does.
     */
    fun googlePayIsDefaultPaymentMethod(): Boolean =
        SolterioPreferences.getBooleanPref("key_pay_with_google_is_default")

    fun hasPaymentMethod(): Boolean =
        SolterioPreferences.getBooleanPref("key_payment_added")

    suspend fun loadPaymentClientToken(): Result<String> = safeApiCall {
        AppLogger.logApiSent("loadPaymentClientToken")
        val response = service.getPaymentClientToken()
        if (response.isSuccessful) {
            // A null body, a null token and a blank token all end as Result.Error. The success log
            // records only the phrase "a valid token", never the token itself.
            val theToken = response.body()?.token
            if (theToken.isNullOrBlank()) {
                AppLogger.logApiSuccess("loadPaymentClientToken")
                Result.Error()
            } else {
                AppLogger.logApiSuccess("loadPaymentClientToken", "a valid token")
                Result.Success(theToken)
            }
        } else {
            AppLogger.logApiError("loadPaymentClientToken", RetrofitUtil.parseError(response))
            Result.Error()
        }
    }

    suspend fun payOverdue(
        nonce: String? = null,
        deviceData: String? = null
    ): Result<OverduePaidMessage> = safeApiCall {
        // Both nonce and deviceData default to null, so the request can be sent without supplying
        // a new payment method.
        val request = PayOverdueRequest(nonce, deviceData)
        AppLogger.logApiSent("payOverdue", request)
        val response = service.payOverdue(request)
        if (response.isSuccessful) {
            val result = getSuccessMessage(response)
            AppLogger.logApiSuccess("payOverdue", result)
            Result.Success(result)
        } else when (response.code()) {
            409 -> {
                val result = getErrorMessage(response)
                AppLogger.logApiError("payOverdue", result)
                Result.Error(Result.Error.Type.ErrorWithPayment(result))
            }
            401 -> {
                runCatching { AppLogger.logApiError("payOverdue", RetrofitUtil.parseError(response)) }
                Result.Error(Result.Error.Type.Unauthorized)
            }
            else -> {
                runCatching { AppLogger.logApiError("payOverdue", RetrofitUtil.parseError(response)) }
                Result.Error()
            }
        }
    }

    fun saveGooglePayAsDefault(value: Boolean) {
        SolterioPreferences.putBooleanPref("key_pay_with_google_is_default", value)
    }

    fun savePaymentAdded(value: Boolean) {
        SolterioPreferences.putBooleanPref("key_payment_added", value)
    }

    suspend fun setGooglePayAsDefault(): Result<Unit> = safeApiCall {
        AppLogger.logApiSent("setGooglePayAsDefault")
        val request = SetGooglePayAsDefaultRequest()
        val response = service.setGooglePayAsDefault(request)
        if (response.isSuccessful) {
            AppLogger.logApiSuccess("setGooglePayAsDefault")
            Result.Success(Unit)
        } else {
            AppLogger.logApiError("setGooglePayAsDefault", RetrofitUtil.parseError(response))
            Result.Error()
        }
    }

    /**
     * Writes the same key as savePaymentAdded(true), and it can only set the flag, never clear it.
     */
    fun setHasPaymentMethod() {
        SolterioPreferences.putBooleanPref("key_payment_added", true)
    }

    /**
     * paymentMethodId is passed through as-is.
     */
    suspend fun updateDefaultPaymentMethod(paymentMethodId: String, isDefault: Boolean): Result<Unit> =
        safeApiCall {
            // The payment method id is passed to the service as its own argument, so only
            // isDefault is in the request body that gets logged.
            val request = UpdateDefaultPaymentMethodRequest(isDefault)
            AppLogger.logApiSent("updateDefaultPaymentMethod", request)
            val response = service.updateDefaultPaymentMethod(paymentMethodId, request)
            if (response.isSuccessful) {
                AppLogger.logApiSuccess("updateDefaultPaymentMethod")
                Result.Success(Unit)
            } else {
                AppLogger.logApiError("updateDefaultPaymentMethod", RetrofitUtil.parseError(response))
                Result.Error()
            }
        }
}
