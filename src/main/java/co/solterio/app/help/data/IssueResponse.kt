/*
 * Gson model for one help issue; toModel copies it field by field into the domain Issue.
 */
package co.solterio.app.help.data

import co.solterio.app.help.domain.model.Issue
import com.google.gson.annotations.SerializedName

data class IssueResponse(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("topicCode")
    val topicCode: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("withSubmitForm")
    val withSubmitForm: Boolean
) {
    /**
     * No field is checked or defaulted, so the values reach Issue exactly as Gson set them.
     */
    fun toModel() = Issue(
        id = id,
        name = name,
        topicCode = topicCode,
        description = description,
        withSubmitForm = withSubmitForm
    )
}
