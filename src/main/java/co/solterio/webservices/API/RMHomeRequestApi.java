/*
 * Declares one Retrofit call, GET users/external/id with API version 1.0.0, returning an RxJava
 * Observable of the whole Response rather than just the body.
 */
package co.solterio.webservices.API;

import co.solterio.data.model.responsemodels.ExternalUserIdResponse;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;

import rx.Observable;

/**
 * Old-layer home calls.
 */
public interface RMHomeRequestApi {

    @Headers("Accept-Version: 1.0.0")
    @GET("users/external/id")
    Observable<Response<ExternalUserIdResponse>> getExternalUserId();
}
