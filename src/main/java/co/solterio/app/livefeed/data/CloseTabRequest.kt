package co.solterio.app.livefeed.data

import java.math.BigDecimal

/** Request body for closing a tab at a location. */
data class CloseTabRequest(
    val code: String,
    /** Tip amount; null when no tip. */
    val tip: BigDecimal?,
    val deviceData: String?,
    val nonce: String?,
)
