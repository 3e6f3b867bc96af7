/*
 * Hands a code to the repository on the provider's IO dispatcher, returning the repository's
 * Result unchanged.
 */
package co.solterio.app.phone_number.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.phone_number.data.PhoneNumberRepository
import kotlinx.coroutines.withContext

/**
 * The dispatcher comes first with a default, so a caller omitting it must name the repository
 * argument.
 */
class VerifyCode(
	private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
	private val repository: PhoneNumberRepository,
) {
	suspend operator fun invoke(code: String): Result<Unit> = withContext(dispatcher.io) {
		repository.verifyCode(code = code)
	}
}
