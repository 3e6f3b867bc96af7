/*
 * Builds Retrofit service implementations and turns error response bodies into ResponseMessage
 * objects. createService wires an application interceptor that stamps auth and metadata headers
 * onto every request, a network interceptor that rewrites caching headers, a 5 MB disk cache, a
 * pass through Tls12Utils.enableTls12, and a converter chain in which empty bodies become null
 * before Gson is tried. The parse methods read the error body once with Gson and fall back to an
 * empty ResponseMessage on any failure.
 */
package co.solterio.webservices;

import android.os.Build;

import co.solterio.SolterioApplication;
import co.solterio.data.model.responsemodels.DialogErrorResponseWrapper;
import co.solterio.data.model.responsemodels.ErrorRepresentation;
import co.solterio.data.model.responsemodels.RMBaseResponseModel;
import co.solterio.data.model.responsemodels.ResponseMessage;
import co.solterio.utils.SolterioPreferences;
import co.solterio.utils.Tls12Utils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitUtil {

    /**
     * Parse Solterio Dialog Error
     *
     * @return ResponseMessage - error message
     */
    public static ResponseMessage parseDialogError(Response response) {
        // A null response or a missing error body yields an empty ResponseMessage rather than
        // null.
        if (response != null && response.errorBody() != null) {
            try {
                // OkHttp's string() reads and closes the body, so the error body can be parsed
                // only once.
                String error = response.errorBody().string();
                DialogErrorResponseWrapper errorMessageResponseModel = new Gson().fromJson(error, DialogErrorResponseWrapper.class);
                // A payment dialog in the body wins; otherwise the plain error field is wrapped.
                // Any exception, including the NullPointerException that Gson's null result for an
                // empty string causes here, yields an empty ResponseMessage.
                return (errorMessageResponseModel.getPaymentDialog() == null)? new ResponseMessage(errorMessageResponseModel.getError()) : errorMessageResponseModel.getPaymentDialog();
            } catch (Exception e) {
                return new ResponseMessage();
            }
        } else {
            return new ResponseMessage();
        }
    }

    /**
     * Parse Solterio Error
     *
     * @return ResponseMessage - error message
     */
    public static ResponseMessage parseError(Response response) {
        // Passing null makes parseErrorAs read the body as RMBaseResponseModel.
        return parseErrorAs(response, null);
    }

    /**
     * Parse Solterio Error
     *
     * @param clazz - the class expected in the error body json
     * @return ResponseMessage - error message
     */
    public static ResponseMessage parseErrorAs(Response response,
                                               Class<? extends ErrorRepresentation> clazz) {
        if (response != null && response.errorBody() != null) {
            try {
                String error = response.errorBody().string();
                // With no class given, the JSON is read as RMBaseResponseModel; otherwise it is
                // read as the caller's ErrorRepresentation subtype.
                ErrorRepresentation errorMessageResponseModel = (clazz == null) ? new Gson()
                        .fromJson(error, RMBaseResponseModel.class) : new Gson().fromJson(error, clazz);
                return errorMessageResponseModel.getErrorMessageObject();
            } catch (Exception e) {
                return new ResponseMessage();
            }
        } else {
            return new ResponseMessage();
        }
    }

    /**
     * This method is used to create a Retrofit service
     *
     * @param serviceClass service interface
     * @param <T>          Retrofit Service
     * @return service implementation
     */
    public static <T> T createService(Class<T> serviceClass) {
        // Each call builds a fresh OkHttpClient and Retrofit instance, so callers creating several
        // services get separate clients over the same cache directory.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Read on every request, so changes to these values apply to the next call
                        // without rebuilding the client.
                        String salt = SolterioApplication.getSecretSalt();
                        String secret = SolterioApplication.getSecretKey();

                        Request original = chain.request();
                        // header() replaces any value of the same name already on the original
                        // request.
                        Request.Builder requestBuilder = original.newBuilder()
                                        .header("X-Auth-Token", secret)
                                        .header("X-Auth-Id", salt)
                                        .header("X-Meta-Screen", SolterioPreferences.getStringPref("SCREEN_SIZE"))
                                        .header("X-Meta-OS", "android")
                                        .header("x-meta-conn", Integer.toString(SolterioPreferences.getIntPref("CONNECTION_TYPE")))
                                        .header("X-Meta-OS-V", Build.VERSION.RELEASE)
                                        .header("X-Meta-App-V", "2.15.0")
                                        .header("X-Meta-App-Build", String.valueOf(21500));

                        // Device identification headers are added only when the encoded path
                        // matches one of these two paths exactly; the query string is not part of
                        // the encoded path, but a trailing slash would break the match.
                        if (original.url().encodedPath().equals("/place/home") || original.url()
                                .encodedPath().equals("/users/signup")) {
                            requestBuilder.header("x-device-aaid", SolterioPreferences.getStringPref("device_aaid"))
                                    .header("x-device-android-id", SolterioPreferences.getStringPref("device_android_id"))
                                    .header("x-device-build-product", Build.PRODUCT)
                                    .header("x-device-build-manufacturer", Build.MANUFACTURER)
                                    .header("x-device-build-brand", Build.BRAND)
                                    .header("x-device-build-device", Build.DEVICE)
                                    .header("x-device-build-model", Build.MODEL)
                                    .header("x-device-build-hardware", Build.HARDWARE)
                                    .header("x-device-build-fingerprint", Build.FINGERPRINT);
                        }
                        // Re-applies the original method and body to the rebuilt request.
                        Request request = requestBuilder.method(original.method(), original.body()).build();

                        return chain.proceed(request);
                    }
                })
                .addNetworkInterceptor(RetrofitUtil::cacheInterceptor)
                // 5 MB response cache
                .cache(new Cache(SolterioApplication.getInstance().getCacheDir(),
                        5 * 1024 * 1024));

        // Must run before build() below, since the returned builder is the one the client is made
        // from.
        clientBuilder = Tls12Utils.enableTls12(clientBuilder);

        // The solterio.api.url system property overrides the built-in base URL when it is set.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("solterio.api.url", "https://api-ha.backend.example"))
                .client(clientBuilder.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(serviceClass);
    }

    /**
     * As a network interceptor it sees only responses that come from the network, and it rewrites
     * them so the cache may reuse them for 2 seconds whatever the server sent.
     */
    private static okhttp3.Response cacheInterceptor(Interceptor.Chain chain) throws IOException {
        int cacheSeconds = 2;
        okhttp3.Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .header("Cache-Control", "public, max-age=" + cacheSeconds)
                .removeHeader("Pragma")
                .build();
    }

    private static class NullOnEmptyConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                Annotation[] annotations,
                                                                Retrofit retrofit) {
            final Converter<ResponseBody, Object> delegate = retrofit
                    .nextResponseBodyConverter(this, type, annotations);
            return (Converter<ResponseBody, Object>) body -> {
                // Only a known length of zero short-circuits; an unknown length of -1 still goes
                // to Gson.
                if (body.contentLength() == 0) {
                    return null;
                }

                return delegate.convert(body);
            };
        }
    }
}
