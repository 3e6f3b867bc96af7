/*
 * Implements DataSource by handing each call to a Retrofit service interface built through
 * RetrofitUtil.createService when the instance is constructed. Calls tied to a user pass the user
 * id and access token from RMUserUtility, read each time the method is invoked. A new login
 * therefore affects the next call without rebuilding this object. The client token and external
 * user id requests send no user credentials.
 */
package co.solterio.data;

import co.solterio.data.model.adaptermodels.RMUserProfile;
import co.solterio.data.model.responsemodels.ExternalUserIdResponse;
import co.solterio.data.model.responsemodels.RMBaseResponseModel;
import co.solterio.data.model.responsemodels.RMOverdueResponseModel;
import co.solterio.utils.RMUserUtility;
import co.solterio.webservices.API.RMAuthenticationRequestApi;
import co.solterio.webservices.API.RMFacebookConnectApi;
import co.solterio.webservices.API.RMHelpRequestApi;
import co.solterio.webservices.API.RMHistoryRequestApi;
import co.solterio.webservices.API.RMHomeRequestApi;
import co.solterio.webservices.API.RMPaymentRequestApi;
import co.solterio.webservices.API.RMPlaceDataRequestApi;
import co.solterio.webservices.API.RMUserRequestApi;
import co.solterio.webservices.RetrofitUtil;

import java.util.HashMap;

import retrofit2.Response;

import rx.Observable;

public class DataSourceImpl implements DataSource {

    /**
     * Each service is created once per DataSourceImpl instance, as the fields are initialized
     * during construction.
     */
    private final RMUserRequestApi userApi = RetrofitUtil.createService(RMUserRequestApi.class);

    private final RMHelpRequestApi helpApi = RetrofitUtil.createService(RMHelpRequestApi.class);

    private final RMHistoryRequestApi historyApi = RetrofitUtil.createService(RMHistoryRequestApi.class);

    private final RMHomeRequestApi homeApi = RetrofitUtil.createService(RMHomeRequestApi.class);

    private final RMAuthenticationRequestApi authenticationApi = RetrofitUtil.createService(RMAuthenticationRequestApi.class);

    private final RMPaymentRequestApi paymentApi = RetrofitUtil.createService(RMPaymentRequestApi.class);

    private final RMPlaceDataRequestApi placeDataApi = RetrofitUtil.createService(RMPlaceDataRequestApi.class);

    private final RMFacebookConnectApi facebookConnectApi = RetrofitUtil.createService(RMFacebookConnectApi.class);

    @Override
    public Observable<Response<HashMap<String, String>>> fetchClientToken() {
        return paymentApi.getClientToken();
    }

    @Override
    public Observable<Response<RMBaseResponseModel>> setGooglePayAsDefault(HashMap<String, String> params) {
        // The params map built by DataManager is passed through to the service call unchanged.
        return paymentApi.setGooglePayAsDefault(RMUserUtility.getUserId(), RMUserUtility.getAccessToken(), params);
    }

    @Override
    public Observable<Response<RMUserProfile>> fetchUserProfile() {
        return userApi.getUserProfile(RMUserUtility.getUserId(), RMUserUtility.getAccessToken());
    }

    @Override
    public Observable<Response<RMOverdueResponseModel>> fetchOverdueInfo() {
        return paymentApi.getOverdueInfo(RMUserUtility.getUserId(), RMUserUtility.getAccessToken());
    }

    @Override
    public Observable<Response<ExternalUserIdResponse>> fetchExternalUserId() {
        // Unlike the other user-related calls, this one passes no arguments to the service.
        return homeApi.getExternalUserId();
    }
}
