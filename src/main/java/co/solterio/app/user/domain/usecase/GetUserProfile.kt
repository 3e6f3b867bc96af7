/*
 * Returns the user's profile, preferring the copy held by UserRepository and asking
 * ProfileRepository only when that copy is null. A successful Profile is converted to
 * RMUserProfile, and an error result yields null. Callers invoke the class itself as a suspend
 * function.
 */
package co.solterio.app.user.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.profile.data.ProfileRepository
import co.solterio.app.profile.domain.model.Profile
import co.solterio.app.user.data.UserRepository
import co.solterio.data.model.adaptermodels.RMUserProfile

class GetUserProfile(
    private val userRepository: UserRepository,
    private val profileRepository: ProfileRepository
) {

    private suspend fun getUserProfile(): RMUserProfile? {
        val userProfile = userRepository.userProfile

        // Because of the elvis operator, getProfile is never called when a stored profile exists,
        // and a failed fetch returns null instead of throwing.
        return userProfile ?: when (val result = profileRepository.getProfile()) {
            is Result.Success -> toModel(result.data)
            is Result.Error -> null
        }
    }

    private fun toModel(profile: Profile): RMUserProfile {
        return RMUserProfile(
            firstName = profile.firstName,
            lastName = profile.lastName,
            email = profile.email,
            mobile = profile.mobile
        )
    }

    suspend operator fun invoke() = getUserProfile()
}
