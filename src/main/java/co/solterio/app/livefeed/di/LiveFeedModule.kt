package co.solterio.app.livefeed.di

import co.solterio.app.livefeed.data.LiveFeedDataSource
import co.solterio.app.livefeed.data.LiveFeedRepository
import co.solterio.app.livefeed.domain.usecase.CloseTab
import co.solterio.app.livefeed.ui.LiveFeedViewModel
import org.koin.dsl.module

/**
 * Live feed dependencies: view model, close-tab use case, repository and data source.
 */
val liveFeedModule = module {
    // The view model is a factory, so each injection gets a new instance, while the use case,
    // repository and data source are singletons.
    factory { LiveFeedViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    single { CloseTab(repository = get()) }
    single { LiveFeedRepository(get()) }
    // get() resolves the ApiService, which must be declared in some loaded module.
    single { LiveFeedDataSource(get()) }
}
