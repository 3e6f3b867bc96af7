package co.solterio.app.promotion.data

import com.google.gson.annotations.SerializedName

/**
 * Request body for [co.solterio.app.core.api.ApiService.applyPromotion].
 */
data class ApplyPromotionRequest(
    @SerializedName("code") val code: String
)
