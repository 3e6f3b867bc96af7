// Stand-in for the Braintree SDK: receives the collected device data or an error.
package com.braintreepayments.api;

public interface DataCollectorCallback {

    void onResult(String deviceData, Exception error);
}
