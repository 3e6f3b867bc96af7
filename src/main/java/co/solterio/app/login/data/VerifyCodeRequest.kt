/*
 * Pairs the entered code, sent as pin, with the phone number it verifies.
 */
package co.solterio.app.login.data

data class VerifyCodeRequest(
    val pin: String,
    val phone: String
)
