/*
 * Gson request body that pairs an issue id with the ticket text built by sendTicket.
 */
package co.solterio.app.help.data

import com.google.gson.annotations.SerializedName

data class TicketRequest(
    @SerializedName("issueId")
    val issueId: String,

    @SerializedName("description")
    val description: String
)
