/*
 * Holds the phone number sent as the body of a resend-code request.
 */
package co.solterio.app.login.data

data class ResendCodeRequest(val phone: String)
