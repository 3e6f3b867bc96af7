// Stand-in for the Braintree SDK: the user closed the Google Pay sheet without paying.
package com.braintreepayments.api;

public class UserCanceledException extends Exception {

    UserCanceledException(String message) {
        super(message);
    }
}
