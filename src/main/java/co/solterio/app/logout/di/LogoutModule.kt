/*
 * Declares Koin singletons for the logout use case, repository and data source.
 */
package co.solterio.app.logout.di

import co.solterio.app.logout.data.LogoutDataSource
import co.solterio.app.logout.data.LogoutRepository
import co.solterio.app.logout.domain.usecase.Logout
import org.koin.dsl.module

val logoutModule = module {
    // Only the repository is passed, so the use case falls back to its default dispatcher
    // provider.
    single { Logout(repository = get()) }
    single { LogoutRepository(get()) }
    single { LogoutDataSource(get()) }
}
