/*
 * This interceptor answers four sign-in paths with canned JSON and never calls the network for
 * them; it forwards every other request down the chain. Paths match by substring, and the first
 * branch that matches wins. Each canned reply has status 200 and a body from the top-level
 * strings, which are read at call time.
 */
package co.solterio.app.core.api

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class MockResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val url = chain.request().url.encodedPath

        return when {
            url.contains("/users/enter/phone") -> {
                // OkHttp's Response.Builder.build() requires a request, a protocol, a code and a
                // message, so each branch sets all four.
                Response.Builder()
                    .header("content-type", "application/json")
                    .body(
                        fakeSendPhoneNumberMessage.toResponseBody(
                            "application/json".toMediaType()
                        )
                    )
                    .code(200)
                    .message("Mock response from fake")
                    .protocol(Protocol.HTTP_1_0)
                    .request(chain.request())
                    .build()
            }

            url.contains("/users/enter/code/verify") -> {
                Response.Builder()
                    .header("content-type", "application/json")
                    .body(
                        fakeNextAccountMessage.toResponseBody(
                            "application/json".toMediaType()
                        )
                    )
                    .code(200)
                    .message("Mock response from fake")
                    .protocol(Protocol.HTTP_1_0)
                    .request(chain.request())
                    .build()
            }

            // This branch returns an error-shaped body with status 200. ApiService.resendCode
            // posts to users/enter/phone, so the first branch answers it, not this one.
            url.contains("/users/enter/code/resend") -> {
                Response.Builder()
                    .header("content-type", "application/json")
                    .body(
                        fakeErrorMessage.toResponseBody(
                            "application/json".toMediaType()
                        )
                    )
                    .code(200)
                    .message("Mock response from fake")
                    .protocol(Protocol.HTTP_1_0)
                    .request(chain.request())
                    .build()
            }

            // Matches createAccount's /users/enter/account path and replies with next set to home
            // plus credentials.
            url.contains("/users/enter/account") -> {
                Response.Builder()
                    .header("content-type", "application/json")
                    .body(
                        fakeNextHomeMessage.toResponseBody(
                            "application/json".toMediaType()
                        )
                    )
                    .code(200)
                    .message("Mock response from fake")
                    .protocol(Protocol.HTTP_1_0)
                    .request(chain.request())
                    .build()
            }
            else -> chain.proceed(chain.request())
        }
    }
}
