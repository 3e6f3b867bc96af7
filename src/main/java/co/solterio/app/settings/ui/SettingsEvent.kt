/*
 * Defines the one-off events the settings screen receives for logout confirmation, navigation,
 * errors and progress.
 */
package co.solterio.app.settings.ui

sealed class SettingsEvent {
    object ShowLogoutConfirmation : SettingsEvent()
    object NavigateToWelcome : SettingsEvent()
    object LogoutError : SettingsEvent()
    object ShowProgress : SettingsEvent()
    object HideProgress : SettingsEvent()
}
