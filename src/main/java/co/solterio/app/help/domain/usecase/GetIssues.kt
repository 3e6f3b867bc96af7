/*
 * Loads the issues for one Issue.Type from the repository. The call runs on the provider's io
 * dispatcher, and the repository's Result comes back to the caller unchanged.
 */
package co.solterio.app.help.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.help.data.HelpRepository
import co.solterio.app.help.domain.model.Issue
import kotlinx.coroutines.withContext

class GetIssues(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: HelpRepository
) {

    suspend operator fun invoke(type: Issue.Type): Result<List<Issue>> = withContext(dispatcher.io) {
        repository.getIssues(type)
    }
}
