/*
 * Declares the user feature's Koin singletons; definitions resolve lazily, so their order does not
 * matter, and GetUserProfile's second get() needs a ProfileRepository that this module does not
 * declare.
 */
package co.solterio.app.user.di

import co.solterio.app.profile.data.ProfileRepository
import co.solterio.app.user.data.UserDataSource
import co.solterio.app.user.data.UserRepository
import co.solterio.app.user.domain.usecase.GetUserProfile
import org.koin.dsl.module

val userModule = module {

    single { GetUserProfile(get(), get()) }
    single { UserRepository(get()) }
    single { UserDataSource() }

}
