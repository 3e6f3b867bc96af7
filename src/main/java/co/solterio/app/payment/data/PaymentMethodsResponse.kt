/*
 * Wraps the payment-method list, which defaults to empty when built without an argument.
 */
package co.solterio.app.payment.data

import com.google.gson.annotations.SerializedName

data class PaymentMethodsResponse(@SerializedName("paymentMethods")
                         val paymentMethods: List<PaymentCardResponse> = listOf())
