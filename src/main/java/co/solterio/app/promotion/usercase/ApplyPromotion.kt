/*
 * A use case that forwards a promotion code to PromotionRepository away from the calling thread
 * and hands back its Result.
 */
package co.solterio.app.promotion.usercase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.promotion.data.PromotionRepository
import kotlinx.coroutines.withContext

/**
 * Applies a promotion code on the io dispatcher and gives the account's new credit balance.
 */
class ApplyPromotion(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: PromotionRepository
) {

    /**
     * withContext suspends the caller until the repository returns on the io dispatcher; the
     * Result, success or failure, is returned unchanged.
     */
    suspend operator fun invoke(code: String): Result<String> = withContext(dispatcher.io) {
        repository.applyPromotion(code)
    }
}
