// Stand-in for the Braintree SDK: tokenizes locally, no charge. Receives a card's nonce or error.
package com.braintreepayments.api;

public interface CardTokenizeCallback {

    void onResult(PaymentMethodNonce cardNonce, Exception error);
}
