/*
 * Pays overdue charges through one repository call run on the IO dispatcher, returning its Result
 * unchanged.
 */
package co.solterio.app.payment.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.payment.data.PaymentRepository
import co.solterio.app.payment.domain.model.OverduePaidMessage
import kotlinx.coroutines.withContext

class PayOverdue(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: PaymentRepository,
) {

    /**
     * Both arguments default to null, so invoke() with none forwards two nulls to the repository.
     */
    suspend operator fun invoke(nonce: String? = null, deviceData: String? = null): Result<OverduePaidMessage> = withContext(
        dispatcher.io
    ) {
        repository.payOverdue(nonce, deviceData)
    }
}
