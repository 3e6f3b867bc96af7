/*
 * Hands the image path to the repository's save on the IO dispatcher and returns the repository's
 * Result unchanged, including the String it carries on success.
 */
package co.solterio.app.profile.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.profile.data.ProfileRepository
import kotlinx.coroutines.withContext

class SaveProfileImage(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: ProfileRepository
) {

    suspend operator fun invoke(imagePath: String): Result<String> =
        withContext(dispatcher.io) {
            repository.saveProfileImage(imagePath)
        }
}
