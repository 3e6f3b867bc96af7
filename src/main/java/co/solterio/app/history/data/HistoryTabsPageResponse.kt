/*
 * Wraps one page of history records from the server and turns it into a domain Page of HistoryTab
 * items.
 */
package co.solterio.app.history.data

import co.solterio.app.core.data.model.Page
import co.solterio.app.history.domain.model.HistoryTab
import com.google.gson.annotations.SerializedName

data class HistoryTabsPageResponse(
    @SerializedName("records") val historyTabs: List<HistoryTabResponse> = emptyList(),
    @SerializedName("totalPages") val totalPages: Int
) {
    /**
     * The response has no current page number, so the caller passes in the page index it
     * requested.
     */
    fun toModel(pageIndex: Int) = Page(
        items = historyTabs.map { it.toModel() },
        currentPage = pageIndex,
        totalPages = totalPages
    )
}
