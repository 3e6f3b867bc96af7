// Stand-in for the Braintree SDK's fraud data collector: no device fingerprint is sent anywhere;
// the device data is a fresh correlation id each time.
package com.braintreepayments.api;

import android.content.Context;

import java.util.UUID;

public class DataCollector {

    private final BraintreeClient braintreeClient;

    public DataCollector(BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    /**
     * The context argument is unused in this stub.
     */
    public void collectDeviceData(Context context, DataCollectorCallback callback) {
        Exception authorizationError = braintreeClient.authorizationError();
        if (authorizationError != null) {
            callback.onResult(null, authorizationError);
            return;
        }
        String correlationId = UUID.randomUUID().toString().replace("-", "");
        callback.onResult("{\"correlation_id\":\"" + correlationId + "\"}", null);
    }
}
