// Stand-in for Google Pay (play-services-wallet, not served here): there is no wallet on this host,
// so it answers "not ready to pay" unless a test's own call to setReadyToPay(true) says otherwise.
package com.google.android.gms.wallet;

import android.content.Context;

public final class Wallet {

    /**
     * For tests: the Google Pay sheet's result Intent carries the chosen card's last four digits
     * under this extra (as Google Pay's payment data names them).
     */
    public static final String EXTRA_CARD_DETAILS = "cardDetails";

    private static volatile boolean readyToPay = false;

    private Wallet() {
    }

    /**
     * For tests only: makes the wallet ready to pay with a usable card, or not ready again.
     */
    public static void setReadyToPay(boolean ready) {
        readyToPay = ready;
    }

    static boolean isReadyToPay() {
        return readyToPay;
    }

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        // The context is ignored here; the real client is bound to the Context or Activity it is
        // given.
        return new PaymentsClient(options.environment);
    }

    public static final class WalletOptions {

        final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {

            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
