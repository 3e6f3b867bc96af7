/*
 * Exposes the user's access token, id, image URL and profile as nullable properties whose getters
 * query RMUserUtility on every read, so nothing is cached here.
 */
package co.solterio.app.user.data

import co.solterio.data.model.adaptermodels.RMUserProfile
import co.solterio.utils.RMUserUtility

class UserDataSource {
    val userToken: String? get() {
        return RMUserUtility.getAccessToken()
    }

    val userId: String? get() {
        return RMUserUtility.getUserId()
    }

    val userImageFileUrl: String? get() {
        return RMUserUtility.getUserImageUrl()
    }

    val userProfile: RMUserProfile? get() {
        return RMUserUtility.getUserProfile()
    }
}
