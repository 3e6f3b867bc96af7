/*
 * Asks LoginRepository to resend the verification code for a phone number, switching to the
 * dispatcher's io context and returning the repository's Result as is.
 */
package co.solterio.app.login.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.login.data.LoginRepository
import kotlinx.coroutines.withContext

class ResendCode(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: LoginRepository,
) {
    suspend operator fun invoke(phoneNumber: String): Result<Unit> = withContext(dispatcher.io) {
        repository.resendCode(phoneNumber)
    }
}
