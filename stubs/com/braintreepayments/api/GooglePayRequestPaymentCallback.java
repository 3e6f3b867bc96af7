// Stand-in for the Braintree SDK: reports a failure to open the Google Pay sheet.
package com.braintreepayments.api;

public interface GooglePayRequestPaymentCallback {

    void onResult(Exception error);
}
