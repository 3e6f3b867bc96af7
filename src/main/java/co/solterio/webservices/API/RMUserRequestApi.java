package co.solterio.webservices.API;

import co.solterio.data.model.adaptermodels.RMUserProfile;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

import rx.Observable;

/**
 * Old-layer user calls, on the same paths as the new layer's.
 */
public interface RMUserRequestApi {

    @Headers("Accept-Version: 1.0.0")
    @GET("users/profile")
    Observable<Response<RMUserProfile>> getUserProfile(@Header("X-Auth-Id") String userId,
                                                       @Header("X-Auth-Token") String authToken);
}
