/*
 * Passes each history request unchanged to HistoryDataSource and returns its Result as is, with no
 * caching, retries or mapping added.
 */
package co.solterio.app.history.data

import co.solterio.app.core.data.Result
import co.solterio.app.core.data.model.Page
import co.solterio.app.history.domain.model.HistoryTab

class HistoryRepository internal constructor(
    private val dataSource: HistoryDataSource
) {

    suspend fun getHistoryTab(historyId: String): Result<HistoryTab> = dataSource.getHistoryTab(historyId)
    suspend fun getLastHistoryTab(): Result<HistoryTab> = dataSource.getLastHistoryTab()

    suspend fun getPageOfHistoryTabs(pageNumber: Int): Result<Page<HistoryTab>> {
        return dataSource.getPageOfHistoryTabs(pageNumber)
    }
}
