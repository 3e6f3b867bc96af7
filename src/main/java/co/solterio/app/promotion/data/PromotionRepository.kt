package co.solterio.app.promotion.data

import co.solterio.app.core.data.Result

/**
 * Applies a promotion code and returns the new credit balance.
 *
 * Error responses carry a message that [PromotionDataSource] surfaces via [Result.Error.Type.Message].
 */
class PromotionRepository(private val dataSource: PromotionDataSource) {

    /**
     * Returns the balance as the server's string, unchanged.
     */
    suspend fun applyPromotion(code: String): Result<String> = dataSource.applyPromotion(code)
}
