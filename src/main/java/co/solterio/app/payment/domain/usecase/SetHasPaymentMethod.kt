/*
 * Runs the repository's setHasPaymentMethod on the IO dispatcher and returns whatever it returns.
 */
package co.solterio.app.payment.domain.usecase

import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.payment.data.PaymentRepository
import kotlinx.coroutines.withContext

class SetHasPaymentMethod(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: PaymentRepository,
) {

    /**
     * No return type is declared, so it is inferred from setHasPaymentMethod and changes with it.
     */
    suspend operator fun invoke() = withContext(dispatcher.io) {
        repository.setHasPaymentMethod()
    }
}
