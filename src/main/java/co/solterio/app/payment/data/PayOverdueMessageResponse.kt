/*
 * Overdue-payment message text: title, heading and body, each read from its same-named JSON key.
 */
package co.solterio.app.payment.data

import com.google.gson.annotations.SerializedName

data class PayOverdueMessageResponse(
    @SerializedName("title") val title: String,
    @SerializedName("heading") val heading: String,
    @SerializedName("body") val body: String
)
