/*
 * Removes a saved payment method by id through PaymentRepository on the io dispatcher. The caller
 * suspends rather than running the call on its own context, and the repository's Result is
 * returned as is.
 */
package co.solterio.app.payment.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.payment.data.PaymentRepository
import kotlinx.coroutines.withContext

class DeletePaymentMethod(private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
                          private val repository: PaymentRepository) {

    suspend operator fun invoke(paymentMethodId: String): Result<Unit> = withContext(dispatcher.io){
        repository.deletePaymentMethod(paymentMethodId)
    }
}
