/*
 * Declares the Retrofit endpoints the app calls for sign-in, history, check-in and feed, places,
 * help, profile, payments, promotions, overdue balances, phone change, sign-out and password. Each
 * method is a suspend function that returns Retrofit's Response, so a non-2xx reply comes back as
 * a value the caller must inspect, while a network failure throws. safeApiCall can catch those
 * throws. Every endpoint sets its own Accept-Version header. Several methods share a path with
 * another method and differ only by HTTP verb or body.
 */
package co.solterio.app.core.api

import co.solterio.app.help.data.RecordsOfIssueResponse
import co.solterio.app.help.data.TicketRequest
import co.solterio.app.history.data.HistoryTabResponse
import co.solterio.app.history.data.HistoryTabsPageResponse
import co.solterio.app.init.data.PendingTasksResponse
import co.solterio.app.livefeed.data.CloseTabRequest
import co.solterio.app.location.data.LiveFeedResponse
import co.solterio.app.location.data.LocationResponse
import co.solterio.app.location.data.NearbyLocationsResponse
import co.solterio.app.location.data.OpenTabRequest
import co.solterio.app.location.data.OpenTabResponse
import co.solterio.app.location.data.SearchLocationsResponse
import co.solterio.app.login.data.CreateAccountRequest
import co.solterio.app.login.data.ResendCodeRequest
import co.solterio.app.login.data.SendPhoneNumberRequest
import co.solterio.app.login.data.VerifyCodeRequest
import co.solterio.app.login.data.VerifyCodeResponse
import co.solterio.app.logout.data.LogoutResponse
import co.solterio.app.overdue.data.OverdueResponse
import co.solterio.app.password.data.ChangePasswordRequest
import co.solterio.app.payment.data.AddPaymentRequest
import co.solterio.app.payment.data.PayOverdueRequest
import co.solterio.app.payment.data.PayOverdueResponse
import co.solterio.app.payment.data.PaymentClientTokenResponse
import co.solterio.app.payment.data.PaymentMethodsResponse
import co.solterio.app.payment.data.SetGooglePayAsDefaultRequest
import co.solterio.app.payment.data.UpdateDefaultPaymentMethodRequest
import co.solterio.app.phone_number.data.UpdatePhoneNumberRequest
import co.solterio.app.phone_number.data.VerifyPinRequest
import co.solterio.app.profile.data.ProfileImageResponse
import co.solterio.app.profile.data.ProfileResponse
import co.solterio.app.profile.data.UpdateProfileRequest
import co.solterio.app.profile.data.UpdateProfileResponse
import co.solterio.app.promotion.data.ApplyPromotionRequest
import co.solterio.app.promotion.data.ApplyPromotionResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit implements this interface at runtime. The annotations alone decide the verb, the path,
 * the fixed headers and how each parameter is sent.
 */
interface ApiService {


//    Authorization
    @Headers("Accept-Version: 1.0.0")
    @POST("users/enter/phone")
    suspend fun sendPhoneNumber(
        @Body request: SendPhoneNumberRequest,
        @Header("Authorization") token: String = "Bearer YOUR_API_TOKEN"
    ): Response<Unit>


    /**
     * Uses the same header scheme as sendPhoneNumber: the Authorization value is the parameter
     * default unless the caller passes a token.
     */
    @Headers("Accept-Version: 1.0.0")
    @POST("users/enter/code/verify")
    suspend fun verifyCode(
        @Body request: VerifyCodeRequest,
        @Header("Authorization") token: String = "Bearer YOUR_API_TOKEN"
    ): Response<VerifyCodeResponse>


    /**
     * Posts to the same users/enter/phone path as sendPhoneNumber, and the two calls differ only
     * in their body type. The no-argument resendCode further down is a separate overload for phone
     * changes.
     */
    @Headers("Accept-Version: 1.0.0")
    @POST("users/enter/phone")
    suspend fun resendCode(
        @Body request: ResendCodeRequest,
        @Header("Authorization") token: String = "Bearer YOUR_API_TOKEN"
    ): Response<Unit>


    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to the base URL's path. Unlike the calls above, it has no Authorization parameter.
     */
    @Headers("Accept-Version: 1.0.0")
    @POST("/users/enter/account")
    suspend fun createAccount(
        @Body request: CreateAccountRequest
    ): Response<Unit>


//    History
    @Headers("Accept-Version: 1.2.0","Content-Type: application/x-www-form-urlencoded")
    @GET("place/history/{id}")
    suspend fun getHistoryTab(
        @Header("X-tz") x_tz: String? = null,
        @Path("id") tabId: String
    ): Response<HistoryTabResponse>


    /**
     * Unlike the other history calls, this one takes no X-tz header.
     */
    @Headers("Accept-Version: 2.0.0","Content-Type: application/x-www-form-urlencoded")
    @GET("place/history/items/latest")
    suspend fun getLastHistoryTab(): Response<HistoryTabResponse>


    /**
     * page is sent as a query parameter and defaults to 0, so a bare call requests ?page=0. A null
     * x_tz leaves the X-tz header out, because Retrofit skips null header values.
     */
    @Headers("Accept-Version: 2.0.0","Content-Type: application/x-www-form-urlencoded")
    @GET("place/history")
    suspend fun getPageOfHistoryTabs(
        @Header("X-tz") x_tz: String? = null,
        @Query("page") page: Int = 0
    ): Response<HistoryTabsPageResponse>


//    Feed
    @Headers("Accept-Version: 2.0.0")
    @POST("place/checkout")
    suspend fun closeTab(
        @Body request: CloseTabRequest
    ): Response<Unit>


    /**
     * Posts to place/checkin. Its counterpart closeTab posts to place/checkout under a different
     * Accept-Version.
     */
    @Headers("Accept-Version: 1.1.0")
    @POST("place/checkin")
    suspend fun openTab(
        @Body request: OpenTabRequest
    ): Response<OpenTabResponse>


    /**
     * The locationId argument fills the {code} path segment, so the request goes to
     * place/<locationId>/feed.
     */
    @Headers("Accept-Version: 1.2.0","Content-Type: application/x-www-form-urlencoded")
    @GET("place/{code}/feed")
    suspend fun getLiveFeed(
        @Path("code") locationId: String
    ): Response<LiveFeedResponse>


//    Places
    @Headers("Accept-Version: 1.0.0","Content-Type: application/x-www-form-urlencoded")
    @GET("place/{code}")
    suspend fun getLocation(
        @Header("X-tz") x_tz: String? = null,
        @Path("code") locationId: String
    ): Response<LocationResponse>


    /**
     * Longitude, latitude and time zone travel as headers, not query parameters, and any that are
     * null are left out of the request.
     */
    @Headers("Accept-Version: 1.1.0","Content-Type: application/x-www-form-urlencoded")
    @GET("place/nearby")
    suspend fun getNearbyLocations(
        @Header("X-lng") x_lng: String? = null,
        @Header("X-lat") x_lat: String? = null,
        @Header("X-tz") x_tz: String? = null
    ): Response<NearbyLocationsResponse>


    /**
     * The search text goes in the q query parameter, which Retrofit URL-encodes.
     */
    @Headers("Accept-Version: 1.0.0","Content-Type: application/x-www-form-urlencoded")
    @GET("place/search")
    suspend fun searchLocations(
        @Header("X-tz") x_tz: String? = null,
        @Query("q") query: String
    ): Response<SearchLocationsResponse>


//    Help
    @Headers("Accept-Version: 1.0.0","Content-Type: application/x-www-form-urlencoded")
    @GET("/help/topic/{type}/issues")
    suspend fun getIssues(
        @Path("type") type: String
    ): Response<RecordsOfIssueResponse>


    /**
     * Like getIssues, this path starts with a slash, so it resolves from the host root rather than
     * from the base URL's path.
     */
    @Headers("Accept-Version: 1.0.0")
    @POST("/help/ticket")
    suspend fun sendTicket(@Body request : TicketRequest) : Response<Unit>


//    Init
    @Headers("Accept-Version: 1.0.0")
    @GET("place/home")
    suspend fun getUserPendingTasks() : Response<PendingTasksResponse>


//    User Profile
    @Headers("Accept-Version: 1.0.0")
    @GET("users/profile")
    suspend fun getProfile(): Response<ProfileResponse>


    /**
     * Sends a PUT to the same users/profile path that getProfile reads with GET.
     */
    @Headers("Accept-Version: 1.0.0")
    @PUT("users/profile")
    suspend fun updateUserProfile( @Body request: UpdateProfileRequest,): Response<UpdateProfileResponse>


    /**
     * The escaped quotes in the part name close the name value and append a filename, so the
     * part's Content-Disposition reads name="file"; filename="user_profile_image.png". The media
     * type comes from the RequestBody the caller builds.
     */
    @Headers("Accept-Version: 1.0.0")
    @Multipart
    @POST("users/profile/image")
    suspend fun saveProfileImage(@Part(
        "file\"; filename=\"user_profile_image.png"
    ) image : RequestBody):Response<ProfileImageResponse>


//    Payment
    @Headers("Accept-Version: 1.0.0","Content-Type: application/x-www-form-urlencoded")
    @GET("users/profile/payments")
    suspend fun getPaymentMethods() : Response<PaymentMethodsResponse>


    /**
     * Shares its path with updateDefaultPaymentMethod, which uses PUT instead of DELETE.
     */
    @DELETE("users/profile/paymentmethods/{id}")
    @Headers("Accept-Version: 1.0.0")
    suspend fun deletePaymentMethod(@Path("id") id: String) : Response<Unit>


    /**
     * The path id picks the method, and the body is an UpdateDefaultPaymentMethodRequest.
     * setGooglePayAsDefault uses the same path without an id.
     */
    @Headers("Accept-Version: 1.0.0")
    @PUT("users/profile/paymentmethods/{id}")
    suspend fun updateDefaultPaymentMethod(@Path("id") id: String,
                                           @Body request: UpdateDefaultPaymentMethodRequest) : Response<Unit>


    /**
     * Posts to the paymentmethods collection path, while listing reads the different path
     * users/profile/payments.
     */
    @Headers("Accept-Version: 1.0.0")
    @POST("users/profile/paymentmethods")
    suspend fun addPayment(@Body request: AddPaymentRequest): Response<Unit>


    @Headers("Accept-Version: 1.0.0")
    @PUT("users/profile/paymentmethods")
    suspend fun setGooglePayAsDefault(@Body request: SetGooglePayAsDefaultRequest): Response<Unit>


    @Headers("Accept-Version: 1.0.0","Content-Type: application/x-www-form-urlencoded")
    @GET("users/payment/client/token")
    suspend fun getPaymentClientToken() : Response<PaymentClientTokenResponse>


//    Promotions
    @Headers("Accept-Version: 1.0.0")
    @POST("users/promotion/activate")
    suspend fun applyPromotion(@Body request: ApplyPromotionRequest) : Response<ApplyPromotionResponse>


//    Overdue
    @Headers("Accept-Version: 1.1.0")
    @GET("users/overdue")
    suspend fun getOverdue() : Response<OverdueResponse>


    /**
     * Uses the same users/overdue path as getOverdue, but with POST, a request body and a
     * different Accept-Version.
     */
    @Headers("Accept-Version: 1.0.0")
    @POST("users/overdue")
    suspend fun payOverdue(@Body request: PayOverdueRequest) : Response<PayOverdueResponse>


//    Phone Update
    @Headers("Accept-Version: 1.0.0")
    @POST("users/phone/confirm")
    suspend fun updatePhoneNumber(@Body request: UpdatePhoneNumberRequest) : Response<Unit>

    /**
     * Overloads the sign-in resendCode. Calling resendCode() with no arguments reaches this
     * phone-change endpoint, while passing a ResendCodeRequest reaches users/enter/phone.
     */
    @Headers("Accept-Version: 1.0.0")
    @POST("users/phone/confirm/resend")
    suspend fun resendCode() : Response<Unit>

    @Headers("Accept-Version: 1.0.0")
    @POST("users/phone/verify")
    suspend fun verifyPinCode(@Body request: VerifyPinRequest) : Response<Unit>


//    Login
    @GET("auth/signout")
    @Headers("Accept-Version: 1.0.0")
    suspend fun logout():Response<LogoutResponse>


//    Password
    @Headers("Accept-Version: 1.0.0")
    @PUT("auth/password")
    suspend fun changePassword(@Body request: ChangePasswordRequest): Response<Unit>
}
