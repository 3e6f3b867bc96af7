/*
 * Runs the default-flag update for one payment method on the IO dispatcher, returning the
 * repository's Result unchanged.
 */
package co.solterio.app.payment.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.payment.data.PaymentRepository
import kotlinx.coroutines.withContext

/**
 * With dispatcher defaulted and listed first, a caller giving only the repository must pass it by
 * name.
 */
class UpdateDefaultPaymentMethod(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: PaymentRepository,
) {

    /**
     * The id and the flag are passed to the repository as given.
     */
    suspend operator fun invoke(paymentMethodId: String, isDefault: Boolean): Result<Unit> = withContext(
        dispatcher.io
    ) {
        repository.updateDefaultPaymentMethod(paymentMethodId, isDefault)
    }
}
