/*
 * Answers Google Pay readiness questions by turning the Play Services Task-based isReadyToPay call
 * into suspend functions, and reads a stored preference for whether Google Pay is the default
 * method. Both suspend checks share one request builder that allows the card and tokenized-card
 * methods. They differ only in whether an existing payment method is required.
 */
package co.solterio.app.google_wallet.data

import co.solterio.utils.SolterioPreferences
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.WalletConstants
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GoogleWalletDataSource(private val paymentsClient: PaymentsClient) {

    private fun buildIsReadyToPayRequest(existingPaymentMethodRequired: Boolean): IsReadyToPayRequest {
        return IsReadyToPayRequest.newBuilder()
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
            .setExistingPaymentMethodRequired(existingPaymentMethodRequired)
            .build()
    }

    suspend fun isReadyToPay(): Boolean = suspendCoroutine { cont ->
        buildIsReadyToPayRequest(false).let {
            paymentsClient.isReadyToPay(it).addOnCompleteListener {
                try {
                    it.getResult(ApiException::class.java)?.let(cont::resume)
                } catch (error: ApiException) {
                    // A failed task surfaces here as an ApiException and resolves to false, so
                    // callers get not-ready instead of an exception.
                    cont.resume(false)
                }
            }
        }
    }

    /**
     * Reads a stored flag synchronously and makes no Wallet call.
     */
    fun isDefault(): Boolean = SolterioPreferences.getBooleanPref("key_pay_with_google_is_default")

    suspend fun hasPaymentMethod(): Boolean = suspendCoroutine { cont ->
        buildIsReadyToPayRequest(true).let {
            paymentsClient.isReadyToPay(it).addOnCompleteListener {
                try {
                    it.getResult(ApiException::class.java)?.let(cont::resume)
                } catch (error: ApiException) {
                    cont.resume(false)
                }
            }
        }
    }
}
