// Stand-in for the Braintree SDK's Google Pay client: no charge. It opens the Google Pay sheet
// (an activity started for result under request code 13593) only when the Google Pay stand-in
// is ready to pay, and turns the sheet's result into the nonce "fake-nonce:GooglePay:<last four>".
package com.braintreepayments.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

public class GooglePayClient {

    private static final int GOOGLE_PAY_REQUEST_CODE = 13593;
    private static final String ACTION_LOAD_PAYMENT_DATA = "com.google.android.gms.wallet.LOAD_PAYMENT_DATA";

    private final BraintreeClient braintreeClient;

    public GooglePayClient(BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    /**
     * The callback hears only of failures to open the sheet; the user's choice comes back through
     * the activity's onActivityResult, to be passed to onActivityResult here.
     */
    public void requestPayment(FragmentActivity activity, GooglePayRequest request,
                               GooglePayRequestPaymentCallback callback) {
        // The request argument is never read, so its transaction and merchant details reach
        // neither the readiness check nor the sheet.
        Exception authorizationError = braintreeClient.authorizationError();
        if (authorizationError != null) {
            callback.onResult(authorizationError);
            return;
        }
        IsReadyToPayRequest readyRequest = IsReadyToPayRequest.newBuilder()
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                .setExistingPaymentMethodRequired(true)
                .build();
        Wallet.WalletOptions options = new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build();
        // The stand-in's answer is already complete, so it is read here rather than awaited.
        Task<Boolean> ready = Wallet.getPaymentsClient(activity, options).isReadyToPay(readyRequest);
        if (!ready.isComplete() || !Boolean.TRUE.equals(ready.getResult())) {
            callback.onResult(new Exception("Google Pay is not ready to pay"));
            return;
        }
        try {
            // The intent carries no payment data request, unlike the real client, which builds one
            // from the GooglePayRequest.
            activity.startActivityForResult(new Intent(ACTION_LOAD_PAYMENT_DATA), GOOGLE_PAY_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            callback.onResult(e);
        }
    }

    /**
     * RESULT_CANCELED is the user's cancel. RESULT_OK carries the chosen card's last four digits
     * in the Wallet.EXTRA_CARD_DETAILS extra; anything else is an error.
     */
    public void onActivityResult(int resultCode, Intent data, GooglePayOnActivityResultCallback callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onResult(null, new UserCanceledException("User canceled Google Pay."));
            return;
        }
        String cardDetails = data == null ? null : data.getStringExtra(Wallet.EXTRA_CARD_DETAILS);
        String digits = cardDetails == null ? "" : cardDetails.replaceAll("\\D", "");
        if (resultCode != Activity.RESULT_OK || digits.length() < 4) {
            callback.onResult(null, new Exception("Google Pay returned no payment data (result " + resultCode + ")"));
            return;
        }
        String lastFour = digits.substring(digits.length() - 4);
        callback.onResult(new PaymentMethodNonce("fake-nonce:GooglePay:" + lastFour), null);
    }
}
