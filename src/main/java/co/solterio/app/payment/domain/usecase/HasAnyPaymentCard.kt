/*
 * Reports, on the IO dispatcher, whether the payment repository holds any payment card, passing
 * the repository's answer through unchanged.
 */
package co.solterio.app.payment.domain.usecase

import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.payment.data.PaymentRepository
import kotlinx.coroutines.withContext

class HasAnyPaymentCard(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: PaymentRepository,
) {
    suspend operator fun invoke(): Boolean {
        return withContext(dispatcher.io) {
            repository.hasAnyPaymentCard()
        }
    }
}
