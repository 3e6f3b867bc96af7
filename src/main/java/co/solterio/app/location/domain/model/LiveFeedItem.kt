package co.solterio.app.location.domain.model

/**
 * One line of an open tab. Every field may be missing from the server, so all are nullable.
 */
data class LiveFeedItem(
    val id: String?,
    val name: String?,
    val quantity: Int?,
    val pricePerUnit: String?
)
