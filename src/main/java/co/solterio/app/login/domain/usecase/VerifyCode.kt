/*
 * Checks a code for a phone number through LoginRepository on the io dispatcher. On success, any
 * returned credentials are stored with AuthUtils.saveSession and the next-step string is returned.
 * Errors pass through unchanged.
 */
package co.solterio.app.login.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.login.data.LoginRepository
import co.solterio.utils.AuthUtils
import kotlinx.coroutines.withContext

class VerifyCode(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: LoginRepository,
) {
    suspend operator fun invoke(code: String, phoneNumber: String): Result<String> =
        withContext(dispatcher.io) {
            when (val result = repository.verifyCode(code, phoneNumber)) {
                is Result.Success -> {
                    val loginNextStep = result.data
                    // Credentials are optional: when they are null, no session is saved, yet the
                    // call still succeeds with the next step.
                    loginNextStep.credentials?.let { credentials ->
                        AuthUtils.saveSession(credentials.id, credentials.token)
                    }
                    // Only the next field reaches the caller, so the credentials stay inside this
                    // use case.
                    Result.Success(loginNextStep.next)
                }

                is Result.Error -> result
            }
        }
}
