/*
 * Request payload whose default values are GOOGLE_PAY and true, making Google Pay the default.
 */
package co.solterio.app.payment.data

import co.solterio.app.core.data.model.PaymentMethodType

data class SetGooglePayAsDefaultRequest(
    val paymentMethod: PaymentMethodType = PaymentMethodType.GOOGLE_PAY,
    val isDefault: Boolean = true
)
