/*
 * Event that carries the PaymentMethod the user selected.
 */
package co.solterio.data.model.eventmodels

import co.solterio.app.core.data.model.PaymentMethod

class PaymentSelected (
    val paymentMethod: PaymentMethod,
)
