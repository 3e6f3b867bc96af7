/*
 * Holds receipt display fields; both totals are BigDecimal amounts that may be null.
 */
package co.solterio.app.location.domain.model

import java.math.BigDecimal

data class Receipt(
    val title: String?,
    val ticket: String?,
    val status: String?,
    val heading: String?,
    val total: BigDecimal?,
    val madeOnFormatted: String?,
    val totalWithCredit: BigDecimal?
)
