/*
 * Overdue-payment reply: a show flag plus the message it governs.
 */
package co.solterio.app.payment.data

import com.google.gson.annotations.SerializedName

data class PayOverdueResponse(
    @SerializedName("showMessage") val showMessage: Boolean,
    @SerializedName("message") val message: PayOverdueMessageResponse
)
