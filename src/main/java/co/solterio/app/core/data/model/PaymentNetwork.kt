/*
 * Card networks, plus a lookup that guesses the network from card digits.
 */
package co.solterio.app.core.data.model

enum class PaymentNetwork {
    AMEX, DINERS, DISCOVER, JCB, MASTERCARD, VISA, OTHER;

    companion object {
        /**
         * Patterns are tried in order against the whole string. AMEX and MASTERCARD match on their
         * prefix alone, e.g. "37" gives AMEX, while DISCOVER needs at least three digits after
         * 6011.
         */
        fun from(creditCardNumber: String): PaymentNetwork {
            return when {
                creditCardNumber.matches(Regex("^3[47][0-9]{0,}")) -> AMEX
                creditCardNumber.matches(Regex("^6(?:011|5[0-9]{2})[0-9]{3,}\$")) -> DISCOVER
                creditCardNumber.matches(Regex("^5[1-5][0-9]{0,}\$")) -> MASTERCARD
                creditCardNumber.matches(Regex("^3(?:0|[68])[0-9]{0,}\$")) -> DINERS
                creditCardNumber.matches(Regex("^4[0-9]{0,12}(?:[0-9]{5,})?\$")) -> VISA
                creditCardNumber.matches(Regex("^(?:2131|1800|35[0-9]{3})[0-9]{3,}\$")) -> JCB
                else -> OTHER
            }
        }
    }
}
