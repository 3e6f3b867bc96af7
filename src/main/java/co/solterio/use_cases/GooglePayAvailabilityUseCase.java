/*
 * Asks Google Pay two isReadyToPay questions in the production environment and combines the
 * answers into a GooglePayAvailabilityModel. checkReadyToPay wraps one asynchronous Task in an
 * RxJava 1 Observable that emits its boolean and completes, or errors with the ApiException.
 * getAvailability zips a query that does not require an existing payment method with one that
 * does. A model therefore arrives only after both finish, and an error from either ends the
 * stream.
 */
package co.solterio.use_cases;

import android.content.Context;

import co.solterio.data.model.GooglePayAvailabilityModel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class GooglePayAvailabilityUseCase {
    private Observable<Boolean> checkReadyToPay(final Context context, final boolean existingPaymentRequired) {
        // No backpressure handling is needed, since each subscription emits at most one value.
        return Observable.create(new Action1<Emitter<Boolean>>() {
                    @Override
                    public void call(final Emitter<Boolean> emitter) {
                        // Card and tokenized card are allowed; with existingPaymentRequired true,
                        // readiness also depends on the user already having a usable method saved.
                        IsReadyToPayRequest isReadyToPayRequest = IsReadyToPayRequest.newBuilder()
                                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                                .setExistingPaymentMethodRequired(existingPaymentRequired)
                                .build();
                        // A new payments client is built per subscription, so nothing is queried
                        // until someone subscribes.
                        Wallet.getPaymentsClient(context,
                                new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build()).isReadyToPay(isReadyToPayRequest).addOnCompleteListener(new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(Task<Boolean> task) {
                                try {
                                    // getResult rethrows the task's failure as ApiException, which
                                    // becomes onError instead of a value.
                                    boolean result = task.getResult(ApiException.class);
                                    emitter.onNext(result);
                                    emitter.onCompleted();
                                } catch (ApiException exception) {
                                    emitter.onError(exception);
                                }
                            }
                        });

                    }
                }, Emitter.BackpressureMode.NONE);
    }

    public Observable<GooglePayAvailabilityModel> getAvailability(final Context context) {
        return Observable.zip(checkReadyToPay(context, false), checkReadyToPay(context, true),
                new Func2<Boolean, Boolean, GooglePayAvailabilityModel>() {
                    @Override
                    public GooglePayAvailabilityModel call(Boolean isPlayServiceAvailable, Boolean existingGooglePayOption) {
                        // The first argument comes from the query without the existing-method
                        // requirement, the second from the one with it.
                        return new GooglePayAvailabilityModel(isPlayServiceAvailable, existingGooglePayOption);
                    }
                });
    }
}
