/*
 * Passes profile reads and field updates straight through to the data source. Saving an image
 * first reads the file at the given path into bytes through the bitmap service, and only then
 * hands those bytes to the data source.
 */
package co.solterio.app.profile.data

import co.solterio.app.core.data.BitmapService
import co.solterio.app.core.data.Result
import co.solterio.app.profile.domain.model.Profile

class ProfileRepository(
    private val dataSource: ProfileDataSource,
    private val bitmapService: BitmapService
) {
    suspend fun getProfile(): Result<Profile> {
        return dataSource.getProfile()
    }

    suspend fun saveProfileImage(path: String): Result<String> {
        val bytes = bitmapService.loadBitmapAsBytes(path)
        // An empty byte array counts as failure: a bare Result.Error is returned and nothing
        // reaches the data source.
        return if (bytes.isEmpty()) {
            Result.Error()
        } else {
            dataSource.saveProfileImage(bytes)
        }
    }

    suspend fun updateProfile(firstName: String?, lastName: String?, mobile:String?, email:String?): Result<Unit> {
        return dataSource.updateProfile(firstName,lastName,mobile,email)
    }

}
