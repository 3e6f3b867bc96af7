/*
 * Hands a payment nonce, its type, optional device data and the default choice to
 * PaymentRepository, running the call on the dispatcher's io context.
 */
package co.solterio.app.payment.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.PaymentMethodType
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.payment.data.PaymentRepository
import kotlinx.coroutines.withContext

class AddPaymentMethod(private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
                       private val repository: PaymentRepository) {

    suspend operator fun invoke(nonce: String, nonceType: PaymentMethodType, deviceData: String?, isDefault: Boolean): Result<Unit>{
        // The caller suspends until the repository returns, and that Result is passed back
        // unchanged.
        return withContext(dispatcher.io){
            repository.addPaymentMethod(nonce, nonceType, deviceData, isDefault)
        }
    }
}
