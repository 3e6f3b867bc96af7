// Stand-in for Google Pay's TransactionInfo: the app sets the amount, which the Google Pay sheet stand-in
// does not show, so nothing of it is kept.
package com.google.android.gms.wallet;

public final class TransactionInfo {

    private TransactionInfo() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        public Builder setTotalPrice(String totalPrice) {
            return this;
        }

        public Builder setTotalPriceStatus(int totalPriceStatus) {
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            return this;
        }

        /**
         * Ignores every value and never throws, while Google Pay's build() rejects a missing
         * currency code.
         */
        public TransactionInfo build() {
            return new TransactionInfo();
        }
    }
}
