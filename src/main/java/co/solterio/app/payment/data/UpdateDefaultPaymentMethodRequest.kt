/*
 * Request payload carrying only the new default flag for a payment method.
 */
package co.solterio.app.payment.data

data class UpdateDefaultPaymentMethodRequest(
    val isDefault: Boolean
)
