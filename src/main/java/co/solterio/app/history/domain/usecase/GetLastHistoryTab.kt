/*
 * Loads the repository's last history tab as a Result, running the call on the provider's IO
 * dispatcher.
 */
package co.solterio.app.history.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.history.data.HistoryRepository
import co.solterio.app.history.domain.model.HistoryTab
import kotlinx.coroutines.withContext

class GetLastHistoryTab(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: HistoryRepository
) {

    /**
     * Takes no arguments, so which tab counts as last is decided entirely by the repository.
     */
    suspend operator fun invoke(): Result<HistoryTab> = withContext(dispatcher.io) {
        repository.getLastHistoryTab()
    }

}
