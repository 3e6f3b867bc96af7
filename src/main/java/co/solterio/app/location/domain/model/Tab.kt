package co.solterio.app.location.domain.model

/**
 * A tab just opened at a location; feedStyle tells how the live feed names the tab.
 */
data class Tab(
    val ticketId: String?,
    val ticketNumber: String?,
    val openTabTitle: String?,
    val openTabMessage: String?,
    val feedStyle: Int?
)
