/*
 * The kinds of payment method that a PaymentMethod's type can hold.
 */
package co.solterio.app.core.data.model

enum class PaymentMethodType {
    CREDIT_CARD, GOOGLE_PAY, APPLE_PAY
}
