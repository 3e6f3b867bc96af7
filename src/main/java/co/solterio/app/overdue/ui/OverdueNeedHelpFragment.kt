/*
 * Shows a bottom sheet that offers help with an overdue tab by email. newInstance stores the
 * optional tab number in the arguments. The email button builds a mailto intent whose subject
 * includes that number when one is present, and then closes the sheet. The cancel button only
 * closes it. The binding is created in onCreateView and read in onViewCreated, so the click
 * listeners can only be attached after inflation.
 */
package co.solterio.app.overdue.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.solterio.databinding.FragmentOverdueNeedHelpBinding
import co.solterio.rooamapp.R

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class OverdueNeedHelpFragment : BottomSheetDialogFragment() {

    private lateinit var layout: FragmentOverdueNeedHelpBinding

    /**
     * Returns null when no arguments exist or newInstance was given a null tab number.
     */
    private fun getTabNumber(): String? = arguments?.getString(TAB_NUMBER)

    private fun sendEmail() {
        Intent(Intent.ACTION_SENDTO).run {
            if (getTabNumber() == null) {
                data = Uri.parse("mailto:help@support.example?subject=Overdue Help")
                putExtra(Intent.EXTRA_SUBJECT, "Overdue Help")
            } else {
                // %23 is the URI-encoded '#', so the URI subject matches EXTRA_SUBJECT; for
                // example, tab 42 gives "Overdue Help: #42".
                data = Uri.parse("mailto:help@support.example?subject=Overdue Help: %23" + getTabNumber())
                putExtra(Intent.EXTRA_SUBJECT, "Overdue Help: #" + getTabNumber())
            }
            // Does nothing if no app can handle ACTION_SENDTO with a mailto URI.
            try {
                startActivity(this)
            } catch (e: ActivityNotFoundException) {
                // No email app is installed; the sheet is dismissed as usual.
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The animation style is applied here because the dialog and its window exist by this
        // point.
        dialog?.window?.attributes?.windowAnimations =
            R.style.NeedHelpDialogAnimation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        FragmentOverdueNeedHelpBinding.inflate(layoutInflater).also { layout = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layout.cancelButton.setOnClickListener {
            dismiss()
        }
        layout.emailUsButton.setOnClickListener {
            sendEmail()
            // Runs after sendEmail, so the sheet closes even when no mail app was found.
            dismiss()
        }
    }

    companion object {
        /**
         * Key under which newInstance stores the tab number and getTabNumber reads it back.
         */
        private const val TAB_NUMBER = "TAB NUMBER"

        fun newInstance(tabNumber: String?): OverdueNeedHelpFragment =
            OverdueNeedHelpFragment().apply {
                arguments = Bundle().apply {
                    putString(TAB_NUMBER, tabNumber)
                }
            }
    }
}
