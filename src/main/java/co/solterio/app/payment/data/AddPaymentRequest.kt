/*
 * Request body for adding a payment method: nonce, optional nonce type and device data, and a
 * default flag.
 */
package co.solterio.app.payment.data

import co.solterio.app.core.data.model.PaymentMethodType

data class AddPaymentRequest(val clientNonceType: PaymentMethodType?,
                             val clientNonce: String,
                             val deviceData: String?,
                             val isDefault: Boolean)
