/*
 * Passes each user property straight through to the injected UserDataSource, so every read reaches
 * RMUserUtility afresh and nulls come back unchanged.
 */
package co.solterio.app.user.data

import co.solterio.data.model.adaptermodels.RMUserProfile

class UserRepository(private val dataSource: UserDataSource) {

    val userToken: String? get() {
        return dataSource.userToken
    }

    val userId: String? get() {
        return dataSource.userId
    }

    val userImageFileUrl: String? get() {
        return dataSource.userImageFileUrl
    }

    val userProfile: RMUserProfile? get() {
        return dataSource.userProfile
    }
}
