/*
 * Loads one page of history tabs from the repository as a Result of Page, running the call on the
 * provider's IO dispatcher.
 */
package co.solterio.app.history.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.Page
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.history.data.HistoryRepository
import co.solterio.app.history.domain.model.HistoryTab
import kotlinx.coroutines.withContext

class GetPageOfHistoryTabs(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: HistoryRepository
) {

    /**
     * page defaults to 0, so a bare call asks for that page; the number goes to the repository
     * unchecked.
     */
    suspend operator fun invoke(page: Int = 0): Result<Page<HistoryTab>> =
        withContext(dispatcher.io) {
            repository.getPageOfHistoryTabs(page)
        }

}
