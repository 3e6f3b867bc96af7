/*
 * Holds a Gson-parsed receipt and copies it into a Receipt, keeping both totals as BigDecimal so
 * their decimal digits stay exact.
 */
package co.solterio.app.location.data

import co.solterio.app.location.domain.model.Receipt
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class ReceiptResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("ticket") val ticket: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("heading") val heading: String?,
    @SerializedName("total") val total: BigDecimal?,
    @SerializedName("madeOnFormatted") val madeOnFormatted: String?,
    @SerializedName("totalWithCredit") val totalWithCredit: BigDecimal?
) {
    /**
     * All seven fields are passed in declared order with no checks, so a null from the JSON
     * reaches the Receipt as is.
     */
    fun toModel() = Receipt(title, ticket, status, heading, total, madeOnFormatted, totalWithCredit)
}
