/*
 * Gson fills the three private nullable fields from the JSON keys "label", "image" and "type". The
 * getters expose them read-only, and toModel copies them by name into a PaymentMethod.
 */
package co.solterio.app.core.data.response

import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.core.data.model.PaymentMethodType

import com.google.gson.annotations.SerializedName

class PaymentMethodResponse(
    @SerializedName("label") private val label: String?,
    @SerializedName("image") private val image: String?,
    @SerializedName("type") private val type: PaymentMethodType?
) {

    fun getImage() = image
    fun getLabel() = label
    fun getType() = type

    fun toModel(): PaymentMethod {
        return PaymentMethod(label = label, image = image, type = type)
    }

}
