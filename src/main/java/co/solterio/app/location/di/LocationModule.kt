/*
 * Registers the location feature's objects in a Koin module: the fused location client, use cases,
 * repository and data source are singletons, while the view models are built per owner. Each get()
 * resolves by the expected type from the running Koin graph, and a missing definition throws only
 * when that instance is first created.
 */
package co.solterio.app.location.di

import android.content.Context
import co.solterio.app.location.data.LocationDataSource
import co.solterio.app.location.data.LocationRepository
import co.solterio.app.location.domain.usecase.GetInitialLiveFeed
import co.solterio.app.location.domain.usecase.GetLiveFeed
import co.solterio.app.location.domain.usecase.GetLocation
import co.solterio.app.location.domain.usecase.GetNearbyLocations
import co.solterio.app.location.domain.usecase.OpenTab
import co.solterio.app.location.domain.usecase.SearchLocations
import co.solterio.app.location.ui.GooglePayClientViewModel
import co.solterio.app.location.ui.LocationViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val locationModule = module {
    // Built lazily on first request, and androidContext() throws unless the Android context was
    // given when Koin started.
    single<FusedLocationProviderClient> {
        createLocationProviderClient(androidContext())
    }

    single {
        GetInitialLiveFeed(
            locationRepository = get(),
            profileRepository = get(),
            userRepository = get()
        )
    }
    single { GetNearbyLocations(repository = get()) }
    single { SearchLocations(repository = get()) }
    single { GetLocation(repository = get()) }
    single { GetLiveFeed(repository = get()) }
    single { OpenTab(repository = get()) }
    single { LocationRepository(get()) }
    // Declaration order does not matter, since Koin resolves these constructors only when first
    // requested.
    single { LocationDataSource(get(), get()) }

    // The location code is passed as a parameter when the ViewModel is requested.
    viewModel { (locationCode: String) ->
        LocationViewModel(
            locationCode = locationCode,
            openTab = get(),
            getOverdue = get(),
            getProfile = get(),
            getLocation = get(),
            addPaymentMethod = get(),
            hasAnyPaymentCard = get(),
            getInitialLiveFeed = get(),
            getPaymentClientToken = get(),
            googleWalletIsReadyToPay = get(),
            googleWalletHasPaymentMethod = get()
        )
    }

    // This takes no dependencies, so each owner simply gets a fresh instance.
    viewModel { GooglePayClientViewModel() }
}

/**
 * Its only caller is the single above, so this runs at most once per Koin container.
 */
private fun createLocationProviderClient(context: Context): FusedLocationProviderClient =
    LocationServices.getFusedLocationProviderClient(context)
