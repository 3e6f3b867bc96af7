/*
 * Turns the raw Retrofit responses of a DataSource into Result objects for callers. Each request's
 * subscription runs on the io scheduler, and a Crashlytics log line is left for every request sent
 * and every response or error received. Each public method wraps one DataSource call and maps its
 * Response through toResult, which copies the status code and then either the body or a parsed
 * error message. The overdue-info call also goes through a transformer that pairs the response
 * with Google Pay availability and, when it is available, puts a local Google Pay card at the
 * front of the payment methods. A lazily created shared instance is returned by getInstance.
 */
package co.solterio.data;

import android.content.Context;

import co.solterio.SolterioApplication;
import co.solterio.data.model.GooglePayAvailabilityModel;
import co.solterio.data.model.Result;
import co.solterio.data.model.adaptermodels.RMPaymentCard;
import co.solterio.data.model.adaptermodels.RMUserProfile;
import co.solterio.data.model.responsemodels.ErrorRepresentation;
import co.solterio.data.model.responsemodels.ExternalUserIdResponse;
import co.solterio.data.model.responsemodels.PaymentsEnabledModel;
import co.solterio.data.model.responsemodels.RMBaseResponseModel;
import co.solterio.data.model.responsemodels.RMOverdueResponseModel;
import co.solterio.data.model.responsemodels.ResponseMessage;
import co.solterio.rooamapp.R;
import co.solterio.use_cases.GooglePayAvailabilityUseCase;
import co.solterio.utils.SolterioPreferences;
import co.solterio.webservices.RetrofitUtil;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * {@link DataManager} handles all the data between {@link DataSource}
 * and other layers.
 */
public class DataManager {

    /**
     * Shared instance, built on the first getInstance call with DataSourceImpl and the application
     * context.
     */
    private static DataManager instance = null;

    private final DataSource dataSource;

    /**
     * Held weakly and read in two places: once when the payments transformer is applied, for the
     * availability check, and again when each response is zipped, for the card label.
     */
    private final WeakReference<Context> contextRef;

    public DataManager(DataSource dataSource, Context context) {
        this.dataSource = dataSource;
        contextRef = new WeakReference<>(context);
    }

    /**
     * Used for responses whose body carries a payment method list; zipWith pairs each response
     * with the availability value emitted in the same position, so the response waits until
     * availability arrives. Example: with methods [A default, B], Google Pay available and the
     * preference off, googleDefault is false and the result is [pwg, A default, B]. With the
     * preference on, A loses its default flag and the list becomes [pwg default, A, B].
     */
    private <T extends PaymentsEnabledModel> Observable.Transformer<Response<T>, Response<T>> createPaymentsTransformer() {
        return new Observable.Transformer<Response<T>, Response<T>>() {
            @Override
            public Observable<Response<T>> call(Observable<Response<T>> responseObservable) {
                return responseObservable.zipWith(
                        new GooglePayAvailabilityUseCase().getAvailability(contextRef.get()),
                        new Func2<Response<T>, GooglePayAvailabilityModel, Response<T>>() {
                            @Override
                            public Response<T> call(Response<T> response, GooglePayAvailabilityModel googlePayAvailabilityModel) {
                                // Failed responses pass through untouched, though the availability
                                // value is still consumed by the zip.
                                if (response.isSuccessful()) {
                                    T body = response.body();
                                    // A null list becomes an empty one so the local card can be
                                    // inserted; with no cards, hasDefaultCard is false, so the
                                    // Google Pay card becomes the default.
                                    if (body.getPaymentMethods() == null) {
                                        body.setPaymentMethods(new ArrayList<RMPaymentCard>());
                                    }
                                    if (googlePayAvailabilityModel.available) {
                                        boolean googleDefault = SolterioPreferences.getBooleanPref("key_pay_with_google_is_default");
                                        // When the stored preference marks Google Pay as the
                                        // default, every default flag from the server is cleared
                                        // so that only one card stays marked.
                                        if (googleDefault) {
                                            for (RMPaymentCard card : body.getPaymentMethods()) {
                                                if (card.isDefaultCard()) {
                                                    card.setDefaultCard(false);
                                                }
                                            }
                                        } else {
                                            // Otherwise Google Pay is the default only when no
                                            // card in the server list is flagged as default.
                                            googleDefault = !hasDefaultCard(body.getPaymentMethods());
                                        }
                                        RMPaymentCard googlePayCard = new RMPaymentCard();
                                        googlePayCard.setCardType("CC");
                                        // The fixed id pwg tells this local Google Pay entry apart
                                        // from cards returned by the server.
                                        googlePayCard.setPaymentCardId("pwg");
                                        googlePayCard.setDefaultCard(googleDefault);
                                        googlePayCard.setPaymentLabel(contextRef.get().getString(R.string.pay_with_google));
                                        googlePayCard.setCardImage("android.resource://co.solterio.rooamapp/" + R.drawable.ic_pay_with_google);
                                        // Index 0 puts the card first; the body is changed in
                                        // place and the same response object is returned.
                                        body.getPaymentMethods().add(0, googlePayCard);
                                    }
                                }
                                return response;
                            }
                        }
                );
            }
        };
    }

    /**
     * Returns true at the first card flagged as default; an empty list gives false.
     */
    private boolean hasDefaultCard(List<RMPaymentCard> cards) {
        for (RMPaymentCard card : cards) {
            if (card.isDefaultCard()) {
                return true;
            }
        }
        return false;
    }

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager(new DataSourceImpl(), SolterioApplication.getContext());
        }
        return instance;
    }

    /**
     * Passes no error type, so failures go to the generic parser unless the 503 case applies.
     */
    private Result toResult(Response response, String requestName) {
        return toResultWithErrorType(response, requestName, null);
    }

    /**
     * The code is always copied. On failure the message is parsed and logged; on success the body
     * becomes the content. A 503 for the request named checkInToPlace is parsed as a dialog error
     * before errorType is checked, so that case wins over any given type. A successful response
     * with a null body leaves content null, and Result.isSuccessful then falls back to the status
     * code.
     */
    private Result toResultWithErrorType(Response response, String requestName, Class<? extends ErrorRepresentation> errorType) {
        Result result = new Result();
        ResponseMessage messageObject;
        result.setCode(response.code());
        if (!response.isSuccessful()) {
            if (response.code() == 503 && requestName.equals("checkInToPlace")) { // handle 503 messages
                messageObject = RetrofitUtil.parseDialogError(response);
            } else if (errorType == null) {
                messageObject = RetrofitUtil.parseError(response);
            } else {
                messageObject = RetrofitUtil.parseErrorAs(response, errorType);
            }
            result.setMessage(messageObject);
            FirebaseCrashlytics.getInstance().log(requestName.concat(" got error ").concat(messageObject.getText()));
        } else {
            result.setContent(response.body());
        }

        // Logs only when a body was stored; failures were already logged above.
        if (result.getContent() != null) {
            FirebaseCrashlytics.getInstance().log(requestName + " got response " + result.getContent().toString());
        }

        return result;
    }

    /**
     * The request name given to toResult matches the "sent" log tag, so sent and received lines
     * pair up in the crash log.
     */
    public Observable<Result<HashMap<String, String>>> fetchClientToken() {
        FirebaseCrashlytics.getInstance().log("getClientToken" + " sent " + " nothing ");
        return dataSource.fetchClientToken()
                .subscribeOn(Schedulers.io())
                .map(new Func1<Response<HashMap<String, String>>, Result<HashMap<String, String>>>() {
                    @Override
                    public Result<HashMap<String, String>> call(Response<HashMap<String, String>> response) {
                        return toResult(response, "getClientToken");
                    }
                });
    }

    public Observable<Result<ExternalUserIdResponse>> fetchExternalUserId() {
        FirebaseCrashlytics.getInstance().log("getExternalUserID" + " sent " + " nothing ");
        return dataSource.fetchExternalUserId()
                .subscribeOn(Schedulers.io())
                .map(new Func1<Response<ExternalUserIdResponse>, Result<ExternalUserIdResponse>>() {
                    @Override
                    public Result<ExternalUserIdResponse> call(Response<ExternalUserIdResponse> response) {
                        return toResult(response, "getExternalUserID");
                    }
                });
    }

    public Observable<Result<RMOverdueResponseModel>> fetchOverdueInfo() {
        FirebaseCrashlytics.getInstance().log("getOverdueInfo" + " sent ");
        // The transformer is applied to the raw Response before mapping because it needs the body
        // and the success flag; subscribeOn acts on the whole upstream chain whatever its
        // position.
        return dataSource.fetchOverdueInfo()
                .compose(this.<RMOverdueResponseModel>createPaymentsTransformer())
                .subscribeOn(Schedulers.io())
                .map(new Func1<Response<RMOverdueResponseModel>, Result<RMOverdueResponseModel>>() {
                    @Override
                    public Result<RMOverdueResponseModel> call(Response<RMOverdueResponseModel> response) {
                        return toResult(response, "getOverdueInfo");
                    }
                });
    }

    public Observable<Result<RMUserProfile>> fetchUserProfile() {
        FirebaseCrashlytics.getInstance().log("getUserProfile" + " sent " + " nothing ");
        return dataSource.fetchUserProfile()
                .subscribeOn(Schedulers.io())
                .map(new Func1<Response<RMUserProfile>, Result<RMUserProfile>>() {
                    @Override
                    public Result<RMUserProfile> call(Response<RMUserProfile> response) {
                        return toResult(response, "getUserProfile");
                    }
                });
    }

    /**
     * Sends paymentMethod PAY_WITH_GOOGLE and isDefault as the text true or false.
     */
    public Observable<Result<RMBaseResponseModel>> setGooglePayAsDefault(final boolean activate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("paymentMethod", "PAY_WITH_GOOGLE");
        params.put("isDefault", String.valueOf(activate));
        FirebaseCrashlytics.getInstance().log("setGooglePayAsDefault" + " sent " + params.toString());
        return this.dataSource.setGooglePayAsDefault(params)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Response<RMBaseResponseModel>, Result<RMBaseResponseModel>>() {
                    @Override
                    public Result<RMBaseResponseModel> call(Response<RMBaseResponseModel> response) {
                        return toResult(response, "setGooglePayAsDefault");
                    }
                }).doOnNext(new Action1<Result<RMBaseResponseModel>>() {
                    @Override
                    public void call(Result<RMBaseResponseModel> result) {
                        // Only a successful activation sets key_payment_added; deactivating, or a
                        // failed call, leaves the flag as it was.
                        if (result.isSuccessful() && activate) {
                            SolterioPreferences.putBooleanPref("key_payment_added", Boolean.TRUE);
                        }
                    }
                });
    }
}
