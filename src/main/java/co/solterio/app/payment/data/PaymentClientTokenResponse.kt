/*
 * Holds the client token string read from the JSON key "token".
 */
package co.solterio.app.payment.data

import com.google.gson.annotations.SerializedName

data class PaymentClientTokenResponse(
    @SerializedName("token") val token: String
)
