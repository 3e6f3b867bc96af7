/*
 * A bottom sheet dialog that shows a message and offers cancel and confirm buttons. Callers build
 * it with newInstance, which stores the message in the argument bundle, then chain
 * addOnConfirmClick to set the confirm action. Confirm runs that action and then dismisses, while
 * cancel only dismisses. The sheet opens fully expanded through a show listener, and its window
 * animation is set once the activity is created.
 */
package co.solterio.app.core.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import co.solterio.databinding.FragmentAreYouSureBinding
import co.solterio.rooamapp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AreYouSureBottomSheet : BottomSheetDialogFragment() {
    private lateinit var layout: FragmentAreYouSureBinding

    /**
     * Defaults to a no-op, so confirming without addOnConfirmClick just dismisses. It is held only
     * in this field, not in the arguments like the message.
     */
    private var onConfirmClick: () -> Unit = {}

    /**
     * Read from the arguments on each access, and the !! throws if the fragment was made without
     * newInstance.
     */
    private val message get() = arguments?.getString(MESSAGE)!!

    fun addOnConfirmClick(onConfirmClick : () -> Unit) : AreYouSureBottomSheet{
        this.onConfirmClick = onConfirmClick
        return this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.attributes?.windowAnimations = R.style.NeedHelpDialogAnimation
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Forces STATE_EXPANDED on show, so the sheet does not stop at its collapsed peek height.
        // If the design_bottom_sheet frame is not found, nothing changes.
        dialog.setOnShowListener { d ->
            val bottomSheet = (d as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layout = FragmentAreYouSureBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layout.message.text = message

        layout.cancelButton.setOnClickListener {
            dismiss()
        }
        layout.confirmButton.setOnClickListener {
            // The action runs before dismiss, so it still sees a live fragment.
            onConfirmClick()
            dismiss()
        }
    }

    companion object {
        private const val MESSAGE = "MESSAGE"

        @JvmStatic
        fun newInstance(message: String): AreYouSureBottomSheet {
            return AreYouSureBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(MESSAGE, message)
                }
            }
        }
    }
}
