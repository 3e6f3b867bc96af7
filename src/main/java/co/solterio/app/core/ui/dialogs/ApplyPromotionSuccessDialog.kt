/*
 * A promotion-applied confirmation dialog built on BaseDialogFragment that inflates its own layout
 * and hands the base class its container, background and two buttons through the overridden
 * getters. The only behaviour it adds is closing itself when the positive button is clicked.
 */
package co.solterio.app.core.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.solterio.databinding.DialogApplyPromotionSuccessBinding
import co.solterio.fragments.Dialogs.brand_new.BaseDialogFragment

class ApplyPromotionSuccessDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateView, so the getters above throw if called before the view is inflated.
     */
    private lateinit var layout : DialogApplyPromotionSuccessBinding

    override fun getContainer() = layout.container
    override fun getContainerBackground() = layout.containerBackground
    override fun getNegativeButton() = layout.negativeButton
    override fun getPositiveButton() = layout.positiveButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layout = DialogApplyPromotionSuccessBinding.inflate(layoutInflater)

        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the positive button gets a handler here.
        setOnPositiveButtonClickListener {
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun build() : ApplyPromotionSuccessDialog {
            return ApplyPromotionSuccessDialog()
        }
    }
}
