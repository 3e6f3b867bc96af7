/*
 * Registers the init feature's Koin graph: singletons for data source, repository and
 * GetFirstTask, plus FirstTaskViewModel.
 */
package co.solterio.app.init.di

import co.solterio.app.init.data.InitDataSource
import co.solterio.app.init.data.InitRepository
import co.solterio.app.init.domain.usecase.GetFirstTask
import co.solterio.app.init.ui.FirstTaskViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val initModule = module {
    // Koin resolves get() lazily by type, so declaration order here does not matter.
    single { GetFirstTask(repository = get()) }
    single { InitRepository(get()) }
    single { InitDataSource(get())}
    viewModel { FirstTaskViewModel(get(),get()) }
}
