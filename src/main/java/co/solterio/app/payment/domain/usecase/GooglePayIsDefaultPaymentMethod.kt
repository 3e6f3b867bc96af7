/*
 * Answers, on the IO dispatcher, whether Google Pay is the user's default payment method. A failed
 * profile lookup gives false. When the default is Apple Pay, it is switched through
 * setGooglePayAsDefault, and the answer is whether that call succeeded. Otherwise the answer is
 * whether the default is Google Pay, and a null default gives false.
 */
package co.solterio.app.payment.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.payment.data.PaymentRepository
import co.solterio.app.profile.data.ProfileRepository
import kotlinx.coroutines.withContext

class GooglePayIsDefaultPaymentMethod(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val paymentRepository: PaymentRepository,
    private val profileRepository: ProfileRepository,
) {
    suspend operator fun invoke(): Boolean {
        return withContext(dispatcher.io) {
            when (val result = profileRepository.getProfile()) {
                is Result.Error -> false
                is Result.Success -> when (result.data.defaultPaymentMethod?.isApplePay()) {
                    // An Apple Pay default is switched to Google Pay
                    true -> paymentRepository.setGooglePayAsDefault() is Result.Success
                    else -> result.data.defaultPaymentMethod?.isGooglePay() == true
                }
            }
        }
    }
}
