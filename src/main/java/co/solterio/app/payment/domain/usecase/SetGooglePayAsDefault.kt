/*
 * Runs the repository call that sets Google Pay as the default on the IO dispatcher; the caller
 * suspends until it finishes and gets its Result as is.
 */
package co.solterio.app.payment.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.payment.data.PaymentRepository
import kotlinx.coroutines.withContext

class SetGooglePayAsDefault(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: PaymentRepository,
) {

    suspend operator fun invoke(): Result<Unit> = withContext(
        dispatcher.io
    ) {
        repository.setGooglePayAsDefault()
    }
}
