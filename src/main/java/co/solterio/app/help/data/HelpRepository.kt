/*
 * Passes help issue queries and ticket submissions straight to HelpDataSource and returns its
 * Result values without caching or changing them.
 */
package co.solterio.app.help.data

import co.solterio.app.core.data.Result
import co.solterio.app.help.domain.model.Issue
import kotlin.Unit

class HelpRepository(
    private val dataSource: HelpDataSource
) {

    suspend fun getIssues(
        type: Issue.Type
    ): Result<List<Issue>> = dataSource.getIssues(type)

    suspend fun sendTicket(
        issueId: String,
        description: String
    ): Result<Unit> = dataSource.sendTicket(issueId, description)
}
