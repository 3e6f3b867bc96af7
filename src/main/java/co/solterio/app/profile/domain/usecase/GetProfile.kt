/*
 * Loads the profile on the IO dispatcher. If the profile's default payment method reports Apple
 * Pay, it asks the payment repository to make Google Pay the default and then loads the profile
 * again so the returned data shows the change.
 */
package co.solterio.app.profile.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.payment.data.PaymentRepository
import co.solterio.app.profile.data.ProfileRepository
import co.solterio.app.profile.domain.model.Profile
import kotlinx.coroutines.withContext

class GetProfile(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val paymentRepository: PaymentRepository,
    private val profileRepository: ProfileRepository
) {

    suspend operator fun invoke(): Result<Profile> =
        withContext(dispatcher.io) {
            when (val result = profileRepository.getProfile()) {
                is Result.Success -> {
                    // A null payment method counts as not Apple Pay and returns early. If
                    // switching to Google Pay fails, the first profile, still showing Apple Pay,
                    // is returned instead of the error.
                    if (result.data.defaultPaymentMethod?.isApplePay() != true) {
                        return@withContext result
                    }

                    // Apple Pay is the default: switch to Google Pay and reload the profile
                    when (paymentRepository.setGooglePayAsDefault()) {
                        is Result.Success -> profileRepository.getProfile()
                        is Result.Error -> result
                    }
                }

                is Result.Error -> result
            }
        }
}
