/*
 * Fetches the overdue tab by running the repository call on the dispatcher's io context. The
 * repository's Result is returned unchanged.
 */
package co.solterio.app.overdue.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.overdue.data.OverdueRepository
import co.solterio.app.overdue.domain.model.Overdue

import kotlinx.coroutines.withContext

class GetOverdue(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: OverdueRepository
) {

    /**
     * Suspends the caller until the repository call finishes off its thread.
     */
    suspend operator fun invoke(): Result<Overdue> = withContext(dispatcher.io) {
        repository.getOverdue()
    }

}
