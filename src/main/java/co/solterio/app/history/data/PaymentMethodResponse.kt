/*
 * Maps a parsed payment method onto the core PaymentMethod model, passing type, label and image
 * through unchanged, nulls included.
 */
package co.solterio.app.history.data

import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.core.data.model.PaymentMethodType
import com.google.gson.annotations.SerializedName

data class PaymentMethodResponse(
    @SerializedName("type") val type: PaymentMethodType?,
    @SerializedName("label") val label: String?,
    @SerializedName("image") val image: String?,
) {
    fun toModel() : PaymentMethod = PaymentMethod(
        label = label,
        image = image,
        type = type,
    )
}
