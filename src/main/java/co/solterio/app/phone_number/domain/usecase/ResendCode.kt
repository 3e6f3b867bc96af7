/*
 * Asks the phone number repository to resend the code, running the call on the provider's IO
 * dispatcher.
 */
package co.solterio.app.phone_number.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.phone_number.data.PhoneNumberRepository
import kotlinx.coroutines.withContext

class ResendCode(
	private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
	private val repository: PhoneNumberRepository,
) {
	/**
	 * The repository's Result is returned as is; only the thread changes.
	 */
	suspend operator fun invoke(): Result<Unit> = withContext(dispatcher.io) {
		repository.resendCode()
	}
}
