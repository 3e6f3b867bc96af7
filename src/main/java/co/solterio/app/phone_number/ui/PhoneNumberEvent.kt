/*
 * One-shot commands the phone number view model sends to PhoneNumberActivity.perform. Only
 * NavigateToVerifyCode carries data: the number passed to the code screen.
 */
package co.solterio.app.phone_number.ui

sealed class PhoneNumberEvent {
    data class NavigateToVerifyCode(val phoneNumber: String) : PhoneNumberEvent()
    object LogoutError: PhoneNumberEvent()
    object ShowProgress: PhoneNumberEvent()
    object HideProgress: PhoneNumberEvent()
    object NavigateBack : PhoneNumberEvent()
    object ShowLogoutDialog : PhoneNumberEvent()
    object NavigateToWelcome : PhoneNumberEvent()
    object MarkPhoneNumberAsError : PhoneNumberEvent()
    object UnmarkPhoneNumberAsError : PhoneNumberEvent()
}
