/*
 * Passes a new phone number to the repository on the provider's IO dispatcher and returns the
 * repository's Result as is.
 */
package co.solterio.app.phone_number.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.phone_number.data.PhoneNumberRepository
import kotlinx.coroutines.withContext

class UpdatePhoneNumber(
	private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
	private val repository: PhoneNumberRepository,
) {
	/**
	 * The number is passed on unchanged, with no check made here.
	 */
	suspend operator fun invoke(number: String): Result<Unit> = withContext(dispatcher.io) {
		repository.updatePhoneNumber(newNumber = number)
	}
}
