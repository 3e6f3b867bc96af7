/*
 * Bottom sheet that shows tax, fees and their total as dollar-formatted amounts. newInstance
 * stores both amounts as strings in the arguments, and onViewCreated reads them back, formats each
 * one and sums them with calculateTotal. The dialog is expanded fully when shown and closes from
 * its single button.
 */
package co.solterio.app.core.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import co.solterio.databinding.FragmentTaxesAndFeesBinding
import co.solterio.rooamapp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.math.BigDecimal
import java.math.RoundingMode

class TaxesAndFeesBottomSheet : BottomSheetDialogFragment() {

    companion object {

        private const val TAX = "TAX"
        private const val FEES = "FEES"

        @JvmStatic
        fun newInstance(tax: String, fees: String): TaxesAndFeesBottomSheet {
            val fragment = TaxesAndFeesBottomSheet()
            val bundle = Bundle()
            bundle.putString(TAX, tax)
            bundle.putString(FEES, fees)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var layout: FragmentTaxesAndFeesBinding

    /**
     * Adds the values as floats, then goes through the float's string into BigDecimal and rounds
     * to two decimals half-up; for example "1.5" and "2" give 3.5, shown as "3.50". Non-numeric
     * input throws NumberFormatException.
     */
    private fun calculateTotal(tax: String, fees: String) =
        BigDecimal((tax.toFloat() + fees.toFloat()).toString()).setScale(2, RoundingMode.HALF_UP).toString()

    private fun formatAmount(amount: String) = getString(R.string.price_with_dollar, amount)

    /**
     * Throws if the argument is missing, so the fragment has to be created through newInstance.
     */
    private fun getFees() = requireArguments().getString(FEES)!!

    private fun getTax() = requireArguments().getString(TAX)!!

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window animation style is set here, after the dialog has been created.
        dialog?.window?.attributes?.windowAnimations = R.style.NeedHelpDialogAnimation
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expands the sheet on show so it does not stop at the collapsed height; if the sheet view
        // is not found, the state is left unchanged.
        dialog.setOnShowListener { di: DialogInterface? ->
            val parentLayout = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (parentLayout != null) {
                BottomSheetBehavior.from(parentLayout).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        layout = FragmentTaxesAndFeesBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layout.taxValue.text = formatAmount(getTax())
        layout.feesValue.text = formatAmount(getFees())
        layout.totalValue.text = formatAmount(calculateTotal(getTax(), getFees()))
        layout.button.setOnClickListener {
            dismiss()
        }
    }
}
