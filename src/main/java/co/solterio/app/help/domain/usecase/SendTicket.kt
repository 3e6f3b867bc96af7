/*
 * Submits a support ticket through the repository, pairing an issue id with the user's
 * description. The call switches to the provider's io dispatcher and returns the repository's
 * Result.
 */
package co.solterio.app.help.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.help.data.HelpRepository
import kotlinx.coroutines.withContext

class SendTicket(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: HelpRepository
) {

    suspend operator fun invoke(issueId: String, description: String): Result<Unit> = withContext(dispatcher.io) {
        repository.sendTicket(issueId, description)
    }
}
