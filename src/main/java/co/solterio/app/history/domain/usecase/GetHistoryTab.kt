/*
 * Loads one history tab by its id from the repository as a Result, running the call on the
 * provider's IO dispatcher.
 */
package co.solterio.app.history.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.history.data.HistoryRepository
import co.solterio.app.history.domain.model.HistoryTab
import kotlinx.coroutines.withContext

class GetHistoryTab(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: HistoryRepository
) {

    /**
     * withContext suspends the caller until the repository returns, then hands back its Result as
     * is.
     */
    suspend operator fun invoke(historyId: String): Result<HistoryTab> = withContext(dispatcher.io) {
        repository.getHistoryTab(historyId)
    }

}
