/*
 * One-shot commands the phone number view model sends for the activity to carry out.
 */
package co.solterio.app.login.ui

sealed class PhoneNumberEvent {

    object MarkPhoneNumberAsError : PhoneNumberEvent()

    object UnmarkPhoneNumberAsError : PhoneNumberEvent()

    data class NavigateToCode(val phoneNumber: String) : PhoneNumberEvent()
}
