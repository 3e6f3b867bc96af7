/*
 * Registers the help feature's Koin bindings: ApiService feeds a single HelpDataSource, which
 * feeds a single HelpRepository shared by both use cases, which the view models receive.
 * Definitions resolve lazily on request, so their order inside the block does not matter.
 */
package co.solterio.app.help.di

import co.solterio.app.core.api.ApiService
import co.solterio.app.help.data.HelpDataSource
import co.solterio.app.help.data.HelpRepository
import co.solterio.app.help.domain.model.Issue
import co.solterio.app.help.domain.usecase.GetIssues
import co.solterio.app.help.domain.usecase.SendTicket
import co.solterio.app.help.ui.issue.detail.IssueViewModel
import co.solterio.app.help.ui.issue.list.IssuesViewModel
import co.solterio.app.help.ui.main.HelpViewModel
import co.solterio.app.history.domain.usecase.GetLastHistoryTab
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val helpModule = module {
    viewModel { HelpViewModel(get<GetLastHistoryTab>()) }
    // The caller must pass an Issue.Type via parametersOf; each request builds a fresh view model.
    viewModel { (type: Issue.Type) -> IssuesViewModel(type, get<GetIssues>()) }
    // The issue id likewise comes from the caller's parameters, not the graph.
    viewModel { (issueId: String) -> IssueViewModel(issueId, get<SendTicket>()) }

    // The use cases' first constructor parameter keeps its default value
    single { GetIssues(repository = get<HelpRepository>()) }
    single { SendTicket(repository = get<HelpRepository>()) }
    single { HelpRepository(get<HelpDataSource>()) }
    single { HelpDataSource(get<ApiService>()) }
}
