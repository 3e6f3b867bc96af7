/*
 * Koin declarations for the history feature. The three use cases share one HistoryRepository,
 * which wraps one HistoryDataSource. Koin resolves each get() by type when it is first requested,
 * so the order of declarations does not matter.
 */
package co.solterio.app.history.di

import co.solterio.app.history.data.HistoryDataSource
import co.solterio.app.history.data.HistoryRepository
import co.solterio.app.history.domain.usecase.GetHistoryTab
import co.solterio.app.history.domain.usecase.GetLastHistoryTab
import co.solterio.app.history.domain.usecase.GetPageOfHistoryTabs
import co.solterio.app.history.ui.detail.HistoryViewModel
import co.solterio.app.history.ui.list.HistoryListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module for past tabs. GetLastHistoryTab is also what the help screen injects.
 */
val historyModule = module {
    // single means every screen that injects a use case gets the same instance for the app's
    // lifetime.
    single { GetHistoryTab(repository = get()) }
    single { GetLastHistoryTab(repository = get()) }
    single { GetPageOfHistoryTabs(repository = get()) }
    single { HistoryRepository(get()) }
    single { HistoryDataSource(get()) }

    // The id of the tab to show is passed as a parameter when the ViewModel is requested.
    viewModel { (historyId: String) -> HistoryViewModel(historyId, get()) }
    // viewModel gives each owner its own instance, kept across configuration changes.
    viewModel { HistoryListViewModel(get()) }
}
