// Stand-in for the Braintree SDK: tokenizes locally, no charge. This client only holds the
// authorization (client token) that the other stand-in clients check.
package com.braintreepayments.api;

import android.content.Context;

public class BraintreeClient {

    private final String authorization;

    /**
     * The context argument is ignored here; only the authorization is kept.
     */
    public BraintreeClient(Context context, String authorization) {
        this.authorization = authorization;
    }

    /**
     * Null when there is an authorization to work with, else the error a request reports.
     */
    Exception authorizationError() {
        if (authorization == null || authorization.trim().isEmpty()) {
            return new Exception("Authorization provided is invalid: " + authorization);
        }
        return null;
    }
}
