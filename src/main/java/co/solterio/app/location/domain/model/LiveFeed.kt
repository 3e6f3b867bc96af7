/*
 * Model of an open tab in the live feed that works out the money figures on demand. Amounts stay
 * strings and are parsed to BigDecimal only inside the getters. tip reads tipOptions, and total
 * reads tip and taxesAndFees, so setting selectedTipOptionValue or customTip changes every figure
 * on the next read. Every amount is formatted with two decimals.
 */
package co.solterio.app.location.domain.model

import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.data.model.responsemodels.ReferDataModel
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * An open tab as the live feed shows it. Amounts arrive as decimal strings; the tip, taxes and
 * fees, credit and total are worked out here, so a tip chosen on the screen (a tip option or a
 * custom amount, set through selectedTipOptionValue and customTip) changes the total at once.
 */
class LiveFeed(
    val tax: String,
    val fee: String?,
    val credit: String?,
    val subTotal: String,
    ticketNumber: String?,
    val partialPayment: String?,
    val serviceCharges: String?,
    val open: Boolean,
    val hasCredit: Boolean,
    val hasDiscounts: Boolean,
    val showOverdueScreen: Boolean,
    val ui: ReferData?,
    val receipt: Receipt?,
    val paymentMethod: PaymentMethod?,
    val items: List<LiveFeedItem>,
) {

    /**
     * A missing ticket number becomes an empty string, so callers never see null.
     */
    val ticketNumber: String = ticketNumber ?: ""

    /**
     * Percent of the chosen tip option; null when none was chosen, and then the default option
     * applies unless a custom tip is set.
     */
    var selectedTipOptionValue: Int? = null

    /**
     * Tip typed by the user as an amount; when not blank it replaces any tip option.
     */
    var customTip: String? = null

    /**
     * With no ui section or no style in it, the feed uses the user-name style.
     */
    val feedStyle: Int = ui?.feedStyle ?: ReferDataModel.FEED_STYLE_USER_NAME

    val isTicketNumberStyle: Boolean
        get() = feedStyle == ReferDataModel.FEED_STYLE_TICKET_NUMBER

    val isClosed: Boolean
        get() = !open

    val hasItems: Boolean
        get() = items.isNotEmpty()

    /**
     * The account credit counts against this tab only when the server flags it with hasCredit.
     */
    val creditApplied: String? = if (hasCredit) credit else null

    /**
     * Tax plus fee, a missing fee counting as zero.
     */
    val taxesAndFees: String
        get() = format(amount(tax) + amount(fee))

    /**
     * The server's options, or 18/20/22 % with 20 % as default when it sends none. An option is
     * selected when it is the chosen one, or the default while nothing was chosen; none is
     * selected while a custom tip is typed.
     */
    val tipOptions: List<TipOption>
        get() {
            // An empty list from the server counts as none, and the default options are used.
            val options = ui?.tipOptions?.takeIf { it.isNotEmpty() } ?: defaultTipOptions()
            val selectedValue = if (!customTip.isNullOrBlank()) null
            else selectedTipOptionValue ?: options.firstOrNull { it.isDefault }?.value
            // The copies carry the selection, so the options held in ui are left unchanged.
            return options.map { it.copy(isSelected = it.value == selectedValue) }
        }

    /**
     * The custom tip when typed (text that isn't a number counts as zero), otherwise the selected
     * option's percent of the subtotal, rounded half-even to cents as the tip options show it.
     */
    val tip: String
        get() {
            // For example, a custom tip of "5" gives "5.00", and "abc" gives "0.00".
            customTip?.takeIf { it.isNotBlank() }?.let { return format(amount(it)) }
            // With no custom tip, no choice and no default option, the tip is zero.
            val percent = tipOptions.firstOrNull { it.isSelected }?.value ?: 0
            // Dividing by 100 always ends, so the division is exact before rounding. For example,
            // 18 % of 10.05 is 1.809, shown as 1.81.
            return format(amount(subTotal).multiply(BigDecimal(percent)).divide(BigDecimal(100)))
        }

    /**
     * Subtotal, tip, taxes and fees and service charges, less partial payments and the credit
     * applied; never below zero.
     */
    val total: String
        get() {
            // The tip is parsed back from its rounded string. For example, 40.00 + 8.00 + 3.50 + 0
            // − 10.00 − 5.00 = 36.50.
            val total = amount(subTotal) + amount(tip) + amount(taxesAndFees) + amount(serviceCharges) -
                    amount(partialPayment) - amount(creditApplied)
            return format(total.max(BigDecimal.ZERO))
        }

    /**
     * Missing, blank or non-numeric text counts as zero, so a bad field never throws here.
     */
    private fun amount(value: String?): BigDecimal = value?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    /**
     * Half-even rounding to cents gives, for example, 2.345 → 2.34 and 2.355 → 2.36.
     */
    private fun format(value: BigDecimal): String = value.setScale(2, RoundingMode.HALF_EVEN).toPlainString()

    private fun defaultTipOptions() = listOf(TipOption(18, false), TipOption(20, true), TipOption(22, false))
}
