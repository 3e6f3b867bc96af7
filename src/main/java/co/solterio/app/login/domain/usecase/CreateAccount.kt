/*
 * Runs account creation on the dispatcher's io context by passing the first name, last name and
 * email to LoginRepository.createAccount and returning its Result unchanged.
 */
package co.solterio.app.login.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.login.data.LoginRepository
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider, so callers only have to supply the
 * repository.
 */
class CreateAccount(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: LoginRepository,
) {
    suspend operator fun invoke(firstName: String, lastName: String, email: String): Result<Unit> =
        withContext(dispatcher.io) {
            repository.createAccount(firstName, lastName, email)
        }
}
