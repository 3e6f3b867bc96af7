/*
 * Registers the home view models as Koin factories, so each request builds a new instance;
 * PreviewViewModel takes a caller-supplied location code plus six resolved dependencies.
 */
package co.solterio.app.home.di

import co.solterio.app.home.ui.HomeSharedViewModel
import co.solterio.app.home.ui.HomeViewModel
import co.solterio.app.home.ui.PreviewViewModel
import org.koin.dsl.module

val homeModule = module(createdAtStart = false) {

    factory {
        HomeViewModel(get(), get(), get(), get(), get())
    }

    factory {
        HomeSharedViewModel()
    }

    factory { (locationCode: String) ->
        PreviewViewModel(
            locationCode,
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
