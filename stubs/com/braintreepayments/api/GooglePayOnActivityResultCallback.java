// Stand-in for the Braintree SDK: receives the Google Pay nonce, or the cancel or error.
package com.braintreepayments.api;

public interface GooglePayOnActivityResultCallback {

    void onResult(PaymentMethodNonce paymentMethodNonce, Exception error);
}
