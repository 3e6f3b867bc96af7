/*
 * Declares three Retrofit calls, each returning an RxJava Observable of the whole Response, so
 * callers can read the HTTP status as well as the parsed body. The client token arrives as a plain
 * string map, and that call sends no auth headers. The other two calls take the user's id and
 * token, sent as the X-Auth-Id and X-Auth-Token headers.
 */
package co.solterio.webservices.API;

import co.solterio.data.model.responsemodels.RMBaseResponseModel;
import co.solterio.data.model.responsemodels.RMOverdueResponseModel;

import java.util.HashMap;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * Old-layer payment calls, on the same paths as the new layer's.
 */
public interface RMPaymentRequestApi {

    @Headers("Accept-Version: 1.0.0")
    @GET("users/payment/client/token")
    Observable<Response<HashMap<String, String>>> getClientToken();

    @Headers("Accept-Version: 1.0.0")
    @PUT("users/profile/paymentmethods")
    Observable<Response<RMBaseResponseModel>> setGooglePayAsDefault(@Header("X-Auth-Id") String userId,
                                                                    @Header("X-Auth-Token") String authToken,
                                                                    @Body HashMap<String, String> params);

    /**
     * Sends Accept-Version 1.1.0, while the other two calls here send 1.0.0.
     */
    @Headers("Accept-Version: 1.1.0")
    @GET("users/overdue")
    Observable<Response<RMOverdueResponseModel>> getOverdueInfo(@Header("X-Auth-Id") String userId,
                                                               @Header("X-Auth-Token") String authToken);
}
