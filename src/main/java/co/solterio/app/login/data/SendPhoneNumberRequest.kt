/*
 * Holds the phone number sent as the body of the first login request.
 */
package co.solterio.app.login.data

data class SendPhoneNumberRequest(val phone: String)
