/*
 * Declares the five network calls DataManager uses. Each returns an Observable of a raw Retrofit
 * Response, so the status code and error body reach DataManager, which turns them into Result. The
 * interface is package-private, so only this package can implement it.
 */
package co.solterio.data;

import co.solterio.data.model.adaptermodels.RMUserProfile;
import co.solterio.data.model.responsemodels.ExternalUserIdResponse;
import co.solterio.data.model.responsemodels.RMBaseResponseModel;
import co.solterio.data.model.responsemodels.RMOverdueResponseModel;

import java.util.HashMap;

import retrofit2.Response;

import rx.Observable;

interface DataSource {

    Observable<Response<HashMap<String, String>>> fetchClientToken();

    Observable<Response<RMBaseResponseModel>> setGooglePayAsDefault(HashMap<String, String> params);

    Observable<Response<RMUserProfile>> fetchUserProfile();

    Observable<Response<RMOverdueResponseModel>> fetchOverdueInfo();

    Observable<Response<ExternalUserIdResponse>> fetchExternalUserId();

}
