// Stand-in for Google Pay's IsReadyToPayRequest: the question put to the wallet stand-in.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

public final class IsReadyToPayRequest {

    /**
     * Package-private with no getters, unlike Google Pay's class, which exposes both values
     * through public getters.
     */
    final List<Integer> allowedPaymentMethods = new ArrayList<>();
    boolean existingPaymentMethodRequired;

    private IsReadyToPayRequest() {
    }

    public static Builder newBuilder() {
        return new IsReadyToPayRequest().new Builder();
    }

    public final class Builder {

        private Builder() {
        }

        public Builder addAllowedPaymentMethod(int paymentMethod) {
            allowedPaymentMethods.add(paymentMethod);
            return this;
        }

        public Builder setExistingPaymentMethodRequired(boolean existingPaymentMethodRequired) {
            IsReadyToPayRequest.this.existingPaymentMethodRequired = existingPaymentMethodRequired;
            return this;
        }

        public IsReadyToPayRequest build() {
            return IsReadyToPayRequest.this;
        }
    }
}
