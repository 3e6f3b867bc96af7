/*
 * Holds the Gson-mapped profile payload and converts it into the domain Profile. The nested
 * payment method is mapped through its own toModel, and every other field passes through unchanged
 * apart from the image rule.
 */
package co.solterio.app.profile.data

import co.solterio.app.core.data.response.PaymentMethodResponse
import co.solterio.app.profile.domain.model.Profile
import com.google.gson.annotations.SerializedName

/**
 * mobile is the only field declared non-null and without a default. Every other field stays null
 * when absent.
 */
data class ProfileResponse(
        @SerializedName("first")var firstName:String? = null,
        @SerializedName("last")var lastName:String? = null,
        @SerializedName("image") val imageUrl: String? = null,
        @SerializedName("credit") val credit: String? = null,
        @SerializedName("email") val email: String? = null,
        @SerializedName("mobile") val mobile: String,
        @SerializedName("defaultPaymentMethod") val defaultPaymentMethod: PaymentMethodResponse? = null
) {
    // A placeholder image URL containing "default" is treated as no image
    fun toModel() = Profile(
            firstName,
            lastName,
            if (imageUrl?.contains("default") == true) null else imageUrl,
            mobile,
            credit,
            email,
            defaultPaymentMethod?.toModel()
    )
}
