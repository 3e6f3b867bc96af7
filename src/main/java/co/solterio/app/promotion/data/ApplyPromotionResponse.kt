package co.solterio.app.promotion.data

import com.google.gson.annotations.SerializedName

/**
 * Successful body of [co.solterio.app.core.api.ApiService.applyPromotion], carrying the new credit balance.
 */
data class ApplyPromotionResponse(
    @SerializedName("newCreditBalance") val credit: String
)
