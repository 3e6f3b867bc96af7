/*
 * Screen commands: close the screen, or tokenize a card with a client token.
 */
package co.solterio.app.payment.ui

import com.braintreepayments.api.Card

sealed class AddPaymentEvent {
    object Finish : AddPaymentEvent()
    data class Tokenize(val card: Card, val token: String) : AddPaymentEvent()
}
