/*
 * Logs the user out on the io dispatcher. The repository call runs first, and local and
 * third-party session state is cleared only when that call succeeds. The repository's result is
 * returned unchanged in either case.
 */
package co.solterio.app.logout.domain.usecase

import co.solterio.SolterioApplication
import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.logout.data.LogoutRepository
import co.solterio.utils.SolterioPreferences
import com.facebook.login.LoginManager
import io.branch.referral.Branch
import kotlinx.coroutines.withContext

class Logout(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: LogoutRepository
) {
    suspend operator fun invoke(): Result<Boolean> = withContext(dispatcher.io) {
        val result = repository.logout()
        // On any non-success result, the preferences and the Facebook and Branch sessions are left
        // as they were.
        if (result is Result.Success) {
            SolterioApplication.isTestBuild = false
            SolterioPreferences.resetPreferences()
            LoginManager.getInstance().logOut()
            Branch.getInstance().logout()
        }
        result
    }
}
