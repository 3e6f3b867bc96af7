/*
 * Every write goes to PaymentDataSource first, and the local flags change only when that call
 * returns Result.Success, so a failed call leaves them as they were. Reads and deletion go
 * straight to the data source with no local bookkeeping.
 */
package co.solterio.app.payment.data

import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.PaymentMethodType
import co.solterio.app.payment.domain.model.OverduePaidMessage
import co.solterio.app.payment.domain.model.PaymentCard

/**
 * Wraps [PaymentDataSource] and keeps the locally stored payment flags
 * (payment added, Google Pay as default) in sync with successful calls.
 */
class PaymentRepository(
    private val dataSource: PaymentDataSource
) {
    suspend fun getPaymentCards(): Result<List<PaymentCard>> = dataSource.getPaymentCards()

    /**
     * A failed card lookup counts as having no cards, so callers cannot tell an error from an
     * empty list.
     */
    suspend fun hasAnyPaymentCard(): Boolean = when (val result = getPaymentCards()) {
        is Result.Error -> false
        is Result.Success -> result.data.isNotEmpty()
    }

    suspend fun updateDefaultPaymentMethod(
        paymentMethodId: String,
        isDefault: Boolean
    ): Result<Unit> = dataSource.updateDefaultPaymentMethod(paymentMethodId, isDefault).also { result ->
        if (result is Result.Success) {
            // A successful card default update clears the local Google Pay default flag, whether
            // isDefault was true or false.
            dataSource.saveGooglePayAsDefault(false)
        }
    }

    suspend fun setGooglePayAsDefault(): Result<Unit> = dataSource.setGooglePayAsDefault().also { result ->
        if (result is Result.Success) {
            // On success, both flags are set to true.
            dataSource.savePaymentAdded(true)
            dataSource.saveGooglePayAsDefault(true)
        }
    }

    suspend fun addPaymentMethod(
        nonce: String,
        nonceType: PaymentMethodType?,
        deviceData: String?,
        isDefault: Boolean
    ): Result<Unit> = dataSource.addPaymentMethod(nonce, nonceType, deviceData, isDefault).also { result ->
        if (result is Result.Success) {
            dataSource.savePaymentAdded(true)
            // Only a new method added as default unsets the Google Pay flag; a non-default
            // addition leaves it as is.
            if (isDefault) {
                dataSource.saveGooglePayAsDefault(false)
            }
        }
    }

    /**
     * Deleting changes neither local flag, even when the last method is removed.
     */
    suspend fun deletePaymentMethod(paymentMethodId: String): Result<Unit> =
        dataSource.deletePaymentMethod(paymentMethodId)

    suspend fun getPaymentClientToken(): Result<String> = dataSource.loadPaymentClientToken()

    fun googlePayIsDefaultPaymentMethod(): Boolean = dataSource.googlePayIsDefaultPaymentMethod()

    fun hasPaymentMethod(): Boolean = dataSource.hasPaymentMethod()

    fun setHasPaymentMethod() { dataSource.setHasPaymentMethod() }

    suspend fun payOverdue(
        nonce: String? = null,
        deviceData: String? = null
    ): Result<OverduePaidMessage> = dataSource.payOverdue(nonce, deviceData)
}
