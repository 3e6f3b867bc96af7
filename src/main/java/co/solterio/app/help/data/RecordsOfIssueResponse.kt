/*
 * Gson wrapper for the issue list under the JSON key "records", converted to domain Issues in
 * order.
 */
package co.solterio.app.help.data

import co.solterio.app.help.domain.model.Issue
import com.google.gson.annotations.SerializedName

data class RecordsOfIssueResponse(
    @SerializedName("records")
    val issues: List<IssueResponse> = emptyList()
) {
    fun toModel(): List<Issue> = issues.map { it.toModel() }
}
