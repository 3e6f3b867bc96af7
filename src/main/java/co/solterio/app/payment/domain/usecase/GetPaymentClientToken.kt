/*
 * Fetches a payment client token string from PaymentRepository on the io dispatcher. Whatever
 * success or failure the repository reports reaches the caller untouched.
 */
package co.solterio.app.payment.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.payment.data.PaymentRepository
import kotlinx.coroutines.withContext

class GetPaymentClientToken(private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
                            private val repository: PaymentRepository) {

    suspend operator fun invoke(): Result<String> = withContext(dispatcher.io) {
        repository.getPaymentClientToken()
    }
}
