// Stand-in for Google Pay's PaymentsClient: answers readiness from the wallet stand-in's state
// (not ready unless a test set it ready); it never reaches Google.
package com.google.android.gms.wallet;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static final String TAG = "Wallet";

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    /**
     * A request naming no payment method can never be served, so it is answered false too.
     */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        boolean ready = Wallet.isReadyToPay() && !request.allowedPaymentMethods.isEmpty();
        Log.d(TAG, "isReadyToPay (environment " + environment + ", existing payment method required "
                + request.existingPaymentMethodRequired + "): " + ready);
        // The task is already complete when returned, unlike the real client's, which finishes
        // after asking Google Play services.
        return Tasks.forResult(ready);
    }
}
