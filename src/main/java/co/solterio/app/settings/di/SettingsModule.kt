/*
 * Lets Koin construct SettingsViewModel: get() resolves the other three dependencies by type,
 * while settings must be supplied as the first parameter when the view model is requested.
 */
package co.solterio.app.settings.di

import co.solterio.app.settings.domain.model.Settings
import co.solterio.app.settings.ui.SettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module for the settings screen; the settings it opens with are passed as a parameter.
 */
val settingsModule = module {
    viewModel { (settings: Settings) ->
        SettingsViewModel(
            updateProfile = get(),
            getProfile = get(),
            settings = settings,
            logout = get()
        )
    }
}
