/*
 * Registers the overdue feature with Koin. Each view model request takes an Overdue as a
 * parameter, while the use case, repository and data source are singletons.
 */
package co.solterio.app.overdue.di

import co.solterio.app.overdue.data.OverdueDataSource
import co.solterio.app.overdue.data.OverdueRepository
import co.solterio.app.overdue.domain.model.Overdue
import co.solterio.app.overdue.domain.usecase.GetOverdue
import co.solterio.app.overdue.ui.OverdueViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val overdueModule = module {

    // Callers must pass the Overdue as a parameter, for example with parametersOf(overdue). Every
    // other argument is resolved from the container.
    viewModel { (overdue: Overdue) ->
        OverdueViewModel(
            googleWalletIsReadyToPay = get(),
            getPaymentClientToken = get(),
            getPaymentMethods = get(),
            payOverdue = get(),
            getOverdue = get(),
            overdue = overdue
        )
    }

    // first constructor parameter keeps its default
    single { GetOverdue(repository = get()) }

    // Each get() resolves by the type of its constructor parameter, so each of those types needs
    // one binding.
    single { OverdueRepository(get(), get(), get()) }

    single { OverdueDataSource(get()) }
}
