/*
 * Sends a profile update to the repository on the IO dispatcher and passes its Result back
 * unchanged.
 */
package co.solterio.app.profile.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.profile.data.ProfileRepository
import kotlinx.coroutines.withContext

class UpdateProfile(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: ProfileRepository
) {

    /**
     * Every field is nullable and forwarded as given; what a null does to the stored value is left
     * to the repository.
     */
    suspend operator fun invoke(
        firstName: String?,
        lastName: String?,
        mobile: String?,
        email: String?
    ): Result<Unit> = withContext(dispatcher.io) {
        repository.updateProfile(
            firstName = firstName,
            lastName = lastName,
            mobile = mobile,
            email = email
        )
    }
}
