/*
 * Submits a phone number through LoginRepository on the dispatcher's io context and reduces the
 * outcome to a Unit result.
 */
package co.solterio.app.login.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.login.data.LoginRepository
import kotlinx.coroutines.withContext

class SendPhoneNumber(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: LoginRepository,
) {
    suspend operator fun invoke(phoneNumber: String): Result<Unit> = withContext(dispatcher.io) {
        // Any success payload is dropped and replaced with Success(Unit), while an Error is
        // returned as is, so callers only learn whether sending worked.
        when (val result = repository.sendPhoneNumber(phoneNumber)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(Unit)
        }
    }
}
