/*
 * A list row pairing a payment method with its display state.
 */
package co.solterio.app.payment.ui

import co.solterio.app.core.data.model.PaymentMethod

data class PaymentMethodItem(
    val paymentMethod: PaymentMethod,
    val state: State
) {

    enum class State {
        ACTIVE,
        ENABLED,
        DISABLED,
        IN_PROGRESS
    }
}
