/*
 * Loads the overdue summary and, only when Google Wallet reports it can pay, puts a Google Pay
 * entry at the front of its payment methods. getOverdue reads the overdue source first and stops
 * on error. It then asks the wallet whether it is ready, and builds the Google Pay entry, whose
 * default flag comes from the profile's stored default method.
 */
package co.solterio.app.overdue.data

import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.core.data.model.PaymentMethodType
import co.solterio.app.google_wallet.data.GoogleWalletDataSource
import co.solterio.app.overdue.domain.model.Overdue
import co.solterio.app.profile.data.ProfileDataSource

class OverdueRepository(
    private val googleWalletDataSource: GoogleWalletDataSource,
    private val overdueDataSource: OverdueDataSource,
    private val profileDataSource: ProfileDataSource,
) {
    suspend fun getOverdue(): Result<Overdue> {
        val overdue = overdueDataSource.getOverdue()
        // On error the result is returned as is, and neither the wallet nor the profile is
        // queried.
        if (overdue is Result.Error) return overdue
        overdue as Result.Success<Overdue>

        val isReadyToPay = googleIsReadyToPay()
        // When the wallet is not ready, the server's payment list comes back unchanged.
        if (!isReadyToPay) return overdue

        return addGooglePayTo(overdue)
    }

    private suspend fun googleIsReadyToPay(): Boolean = googleWalletDataSource.isReadyToPay()

    private suspend fun addGooglePayTo(success: Result.Success<Overdue>): Result<Overdue> =
        with(success.data) {
            Result.Success(
                copy(paymentMethods = addGooglePayTo(paymentMethods))
            )
        }

    // Google Pay goes first; when it is the default, the other methods lose their default flag.
    private suspend fun addGooglePayTo(paymentMethods: List<PaymentMethod>): List<PaymentMethod> {
        val pay = createGooglePay()
        return buildList {
            add(pay)
            if (pay.isDefault)
                addAll(paymentMethods.map { it.copy(isDefault = false) })
            else
                addAll(paymentMethods)
        }
    }

    /**
     * The profile is read again on each build of this entry, and it uses the fixed id "pwg" with
     * no label or image.
     */
    private suspend fun createGooglePay(): PaymentMethod = PaymentMethod(
        id = "pwg",
        label = null,
        image = null,
        type = PaymentMethodType.GOOGLE_PAY,
        isDefault = googleIsDefault()
    )

    private suspend fun googleIsDefault(): Boolean {
        val result = profileDataSource.getProfile()
        // A failed profile load or a missing default both give false, so the server's own default
        // flags stay as they are.
        if (result is Result.Error) return false
        else result as Result.Success
        val paymentMethod = result.data.defaultPaymentMethod ?: return false
        // An Apple Pay default also counts, so a profile defaulting to Apple Pay makes this Google
        // Pay entry the default and clears the flag on all others.
        return paymentMethod.isGooglePay() || paymentMethod.isApplePay()
    }
}
