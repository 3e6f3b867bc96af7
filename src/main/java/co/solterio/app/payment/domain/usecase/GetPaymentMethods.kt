/*
 * Builds the list of payment methods to offer by merging the saved cards from the payment
 * repository, Google Pay readiness from the wallet repository and the profile's default payment
 * method. The public invoke runs the whole lookup on the IO dispatcher. getPaymentMethods does the
 * merging, decides which entry carries the default flag, and maps cards through the two
 * toPaymentMethod overloads.
 */
package co.solterio.app.payment.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.core.data.model.PaymentMethodType
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.google_wallet.data.GoogleWalletRepository
import co.solterio.app.payment.data.PaymentRepository
import co.solterio.app.payment.domain.model.PaymentCard
import co.solterio.app.profile.data.ProfileRepository
import kotlinx.coroutines.withContext

class GetPaymentMethods(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val paymentRepository: PaymentRepository,
    private val profileRepository: ProfileRepository,
    private val googleWalletRepository: GoogleWalletRepository,
) {
    /**
     * A failed profile lookup yields null, which googlePayIsDefaultPaymentMethod treats as no
     * default.
     */
    private suspend fun getDefaultPaymentMethod(): PaymentMethod? {
        return when (val result = profileRepository.getProfile()) {
            is Result.Error -> null
            is Result.Success -> result.data.defaultPaymentMethod
        }
    }

    private suspend fun getPaymentMethods(): Result<List<PaymentMethod>> {
        // A card lookup error is returned unchanged, so no Google Pay entry is offered without the
        // card list either.
        return when (val cardsResponse = paymentRepository.getPaymentCards()) {
            is Result.Error -> cardsResponse

            is Result.Success -> {
                val cards = mutableListOf<PaymentMethod>()

                // This is read before the readiness check, so the profile is fetched even when
                // Google Pay will not be listed.
                val googlePayDefault = googlePayIsDefaultPaymentMethod()

                // When ready, Google Pay goes first. Example: the default is Google Pay and the
                // wallet is ready, so the result is [Google Pay (default), card A (not default),
                // card B (not default)]. If the wallet is not ready, no entry is marked default.
                if (googleWalletRepository.isReadyToPay()) {
                    cards.add(PaymentMethod(isDefault = googlePayDefault, type = PaymentMethodType.GOOGLE_PAY))
                }

                // When Google Pay is the default, no card is marked as default
                if (googlePayDefault) {
                    cards.addAll(cardsResponse.data.map { toPaymentMethod(it, isDefault = false) })
                } else {
                    // Each card keeps its own isDefaultCard flag, including when the profile
                    // lookup failed.
                    cards.addAll(cardsResponse.data.map { toPaymentMethod(it) })
                }

                Result.Success(cards)
            }
        }
    }

    private suspend fun googlePayIsDefaultPaymentMethod(): Boolean {
        return when (val defaultPaymentMethod = getDefaultPaymentMethod()) {
            null -> false
            else -> {
                defaultPaymentMethod.isGooglePay()
            }
        }
    }

    private fun toPaymentMethod(
        card: PaymentCard,
        isDefault: Boolean,
    ) = PaymentMethod(
        id = card.paymentCardId,
        label = card.paymentLabel,
        image = card.cardImage,
        type = PaymentMethodType.CREDIT_CARD,
        isDefault = isDefault,
    )

    /**
     * The repository calls run inside withContext on dispatcher.io, not on the caller's context.
     */
    suspend operator fun invoke(): Result<List<PaymentMethod>> {
        return withContext(dispatcher.io) {
            getPaymentMethods()
        }
    }

    private fun toPaymentMethod(card: PaymentCard) = PaymentMethod(
        id = card.paymentCardId,
        label = card.paymentLabel,
        image = card.cardImage,
        type = PaymentMethodType.CREDIT_CARD,
        isDefault = card.isDefaultCard,
    )
}
