// Stand-in for the Braintree SDK: tokenizes locally, no charge. A nonce made by the stand-in
// clients; its string is what the app sends to the backend.
package com.braintreepayments.api;

public class PaymentMethodNonce {

    private final String string;

    PaymentMethodNonce(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
