/*
 * Overdue-payment request whose nonce and device data default to null.
 */
package co.solterio.app.payment.data

data class PayOverdueRequest(
    val nonce: String? = null,
    val deviceData: String? = null
)
