/*
 * This OkHttp interceptor rebuilds each outgoing request with headers for authentication, screen,
 * connection type, OS and app version. The values come from the application object, stored
 * preferences and Build, and two paths also get device identifiers. If building the new request
 * throws, the failure is logged and the unmodified original request is sent, so the call still
 * goes out.
 */
package co.solterio.app.core.api

import android.os.Build
import co.solterio.SolterioApplication
import co.solterio.app.core.util.AppLogger
import co.solterio.utils.SolterioPreferences
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HttpInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        // header() replaces any existing header of the same name rather than adding a second one.
        // A Throwable raised while reading a value or setting a header falls to the catch below.
        val request: Request = try {
            original.newBuilder()
                .header("X-Auth-Token", SolterioApplication.getSecretKey())
                .header("X-Auth-Id", SolterioApplication.getSecretSalt())
                .header("X-Meta-Screen", SolterioPreferences.getStringPref("SCREEN_SIZE"))
                .header("X-Meta-OS", "android")
                .header("x-meta-conn", SolterioPreferences.getIntPref("CONNECTION_TYPE").toString())
                .header("X-Meta-OS-V", Build.VERSION.RELEASE)
                .header("X-Meta-App-V", "2.15.0")
                .header("X-Meta-App-Build", "21500")
                .apply {
                    // Device details are only sent with the home and sign-up requests
                    if (original.url.encodedPath == "/place/home" ||
                        original.url.encodedPath == "/users/signup") {
                        // encodedPath must match exactly, so a trailing slash or an extra path
                        // prefix skips these device headers.
                        header("x-device-aaid", SolterioPreferences.getStringPref("device_aaid"))
                        header("x-device-android-id", SolterioPreferences.getStringPref("device_android_id"))
                        header("x-device-build-product", Build.PRODUCT)
                        header("x-device-build-manufacturer", Build.MANUFACTURER)
                        header("x-device-build-brand", Build.BRAND)
                        header("x-device-build-device", Build.DEVICE)
                        header("x-device-build-model", Build.MODEL)
                        header("x-device-build-hardware", Build.HARDWARE)
                        header("x-device-build-fingerprint", Build.FINGERPRINT)
                    }
                }
                .method(original.method, original.body)
                .build()
        }
        catch (fail: Throwable) {
            AppLogger.log(fail)
            return chain.proceed(original)
        }

        return chain.proceed(request)
    }
}
