/*
 * Koin declarations for the profile feature: its three use cases, a shared ProfileRepository and
 * the data source under it, plus the ProfileViewModel that combines them with dependencies from
 * other modules. get() is resolved by type when first requested.
 */
package co.solterio.app.profile.di

import co.solterio.app.profile.data.ProfileDataSource
import co.solterio.app.profile.data.ProfileRepository
import co.solterio.app.profile.domain.usecase.GetProfile
import co.solterio.app.profile.domain.usecase.SaveProfileImage
import co.solterio.app.profile.domain.usecase.UpdateProfile
import co.solterio.app.profile.ui.ProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module for the profile. The payment, promotion and Google Wallet use cases the ViewModel
 * needs come from their own modules.
 */
val profileModule = module {
    // The profile use case reads from both the payment repository and the profile repository.
    single { GetProfile(paymentRepository = get(), profileRepository = get()) }
    single { UpdateProfile(repository = get()) }
    single { SaveProfileImage(repository = get()) }
    // Two dependencies are resolved here, by type and in constructor order.
    single { ProfileRepository(get(), get()) }
    single { ProfileDataSource(get()) }

    // Each screen gets its own view model. applyPromotion is the single declared in
    // promotionModule.
    viewModel {
        ProfileViewModel(
            getProfile = get(),
            applyPromotion = get(),
            saveProfileImage = get(),
            getPaymentMethods = get(),
            setGooglePayAsDefault = get(),
            googleWalletIsReadyToPay = get(),
            googleWalletHasPaymentMethod = get()
        )
    }
}
