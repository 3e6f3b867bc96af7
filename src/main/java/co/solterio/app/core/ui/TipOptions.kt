/*
 * Builds one inflated tip view per option, with fixed-width gap views between them, and recomputes
 * each option's dollar amount from a decimal subtotal string. setTipOptions clears and rebuilds
 * all children. selectedTip holds the binding drawn in the selected style. setSelectedTip restyles
 * the previous binding as unselected, and taps report the new percentage through onTipChange.
 */
package co.solterio.app.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.location.domain.model.TipOption
import co.solterio.databinding.ItemTipOptionBinding
import co.solterio.rooamapp.R
import java.math.BigDecimal
import java.math.RoundingMode

class TipOptions @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    /**
     * The dimension in pixels, truncated to an int and resolved on first use.
     */
    private val gapWidth by lazy {
        resources.getDimension(R.dimen.tip_option_gap).toInt()
    }

    /**
     * Called with the tapped option's percentage only when a tap changes the selection, never for
     * an option that arrives already selected.
     */
    var onTipChange: ((tip: Int) -> Unit) = {}

    private fun addGapView() {
        View(context).also { gapView ->
            gapView.layoutParams = LayoutParams(gapWidth, LayoutParams.WRAP_CONTENT)
        }.run(::addView)
    }

    private fun addTipOptionView(tipOption: TipOption, subtotal: String) {
        val tip = tipOption.value
        val amount = calculateTip(subtotal, tip)
        val tipOptionBinding = ItemTipOptionBinding.inflate(LayoutInflater.from(context))
        // A value of 0 is the no-tip choice: only the noTips label shows, and the view fills the
        // parent's height.
        if (tipOption.value == 0) {
            tipOptionBinding.noTips.visibility = View.VISIBLE
            tipOptionBinding.tipAmountValue.visibility = View.GONE
            tipOptionBinding.tipPercentageValue.visibility = View.GONE

            //layout param fill all space
            tipOptionBinding.root.layoutParams =
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f)
        } else {
            tipOptionBinding.noTips.visibility = View.GONE
            tipOptionBinding.tipAmountValue.visibility = View.VISIBLE
            tipOptionBinding.tipPercentageValue.visibility = View.VISIBLE

            tipOptionBinding.tipPercentageValue.text = formatPercentage(tipOption.value)
            tipOptionBinding.tipAmountValue.text = formatTipAmount(amount)
            //layout param wrap content
            tipOptionBinding.root.layoutParams =
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f)
        }

        // If several options arrive selected, each call unstyles the previous one, so the last of
        // them stays selected.
        if (tipOption.isSelected) {
            setSelectedTip(tipOptionBinding)
        }

        tipOptionBinding.root.setSafeOnClickListener {
            // Tapping the option that is already selected does nothing.
            if (tipOptionBinding != selectedTip) {
                setSelectedTip(tipOptionBinding)
                onTipChange(tip)
            }
        }
        addView(tipOptionBinding.root)
    }

    private fun addTipOptionViews(tipOptionList: List<TipOption>, subtotal: String) {
        // last() throws on an empty list. The != check uses equality, so any option equal to the
        // last one also gets no gap after it.
        val lastItem = tipOptionList.last()
        tipOptionList.forEach { tipOption ->
            addTipOptionView(tipOption, subtotal)
            if (tipOption != lastItem) {
                addGapView()
            }
        }
        invalidate()
    }

    /**
     * Throws if subtotal does not parse as a number. Dividing by 100 always terminates, and
     * HALF_EVEN then rounds to cents: "10.30" at 15 gives 154.50 / 100 = 1.545, which becomes
     * 1.54.
     */
    private fun calculateTip(subtotal: String, tip: Int): BigDecimal {
        return BigDecimal(subtotal).multiply(BigDecimal(tip))
            .divide(BigDecimal(100)).setScale(2, RoundingMode.HALF_EVEN)
    }

    private fun formatPercentage(percentage: Int): String {
        return context.getString(R.string.live_feed_tip_option, percentage)
    }

    private fun formatTipAmount(amount: BigDecimal): String {
        return context.getString(R.string.price_with_dollar, amount.toString())
    }

    private fun setSelectedStyle(tipOptionBinding: ItemTipOptionBinding) {
        tipOptionBinding.root.setBackgroundResource(R.drawable.bg_white_r6)
        tipOptionBinding.tipPercentageValue.setTextColor(black)
        tipOptionBinding.tipAmountValue.setTextColor(black)
        tipOptionBinding.noTips.setTextColor(black)
    }

    private var selectedTip: ItemTipOptionBinding? = null
    /**
     * Restores the previous binding's unselected colours before storing the new one, so only one
     * binding stays in the selected style.
     */
    fun setSelectedTip(tipOptionBinding: ItemTipOptionBinding) {
        selectedTip?.let {
            setUnselectedStyle(it)
        }
        setSelectedStyle(tipOptionBinding)
        selectedTip = tipOptionBinding
    }

    private fun setUnselectedStyle(tipOptionBinding: ItemTipOptionBinding) {
        tipOptionBinding.root.setBackgroundResource(R.drawable.bg_dark_grey_r6)
        tipOptionBinding.tipPercentageValue.setTextColor(white)
        tipOptionBinding.tipAmountValue.setTextColor(white)
        tipOptionBinding.noTips.setTextColor(white)
    }

    private val white by lazy { ContextCompat.getColor(context, R.color.white) }
    private val black by lazy { ContextCompat.getColor(context, R.color.black) }


    /**
     * Subtotal is the decimal string used for every option's amount.
     */
    fun setTipOptions(tipOptions: List<TipOption>, subtotal: String) {
        removeAllViews()
        addTipOptionViews(tipOptions, subtotal)
    }
}
