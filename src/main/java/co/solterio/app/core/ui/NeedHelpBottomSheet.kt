/*
 * Bottom sheet showing a help message with cancel and email buttons. newInstance puts the message
 * and an optional email subject into the arguments. onViewCreated shows the message and wires both
 * buttons to dismiss the sheet; the email button first launches a mailto intent through sendEmail.
 * onActivityCreated then sets the enter and exit animation style on the dialog window.
 */
package co.solterio.app.core.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.solterio.databinding.FragmentNeedHelpBinding
import co.solterio.rooamapp.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class NeedHelpBottomSheet: BottomSheetDialogFragment() {
    private lateinit var layout: FragmentNeedHelpBinding

    /**
     * Null when newInstance got no subject; sendEmail then uses an empty string in both places.
     */
    private val emailSubject get() = arguments?.getString(EXTRA_KEY_EMAIL_SUBJECT)
    /**
     * Required; the !! throws if absent, and newInstance always stores it.
     */
    private val helpMessage get() = arguments?.getString(EXTRA_KEY_HELP_MESSAGE)!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentNeedHelpBinding.inflate(layoutInflater).also { layout = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layout.message.text = helpMessage

        layout.cancelButton.setOnClickListener {
            dismiss()
        }

        layout.emailUsButton.setOnClickListener {
            sendEmail()
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the dialog or its window is null, the safe calls skip this and the default animation
        // stays.
        dialog?.window?.attributes?.windowAnimations = R.style.NeedHelpDialogAnimation
    }

    private fun sendEmail() {
        val intent = Intent(Intent.ACTION_SENDTO)

        intent.data = Uri.parse("mailto:help@support.example?subject=${emailSubject.orEmpty()}")
        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject.orEmpty())

        // ACTION_SENDTO with no app able to handle mailto makes startActivity throw; then there is
        // nothing to open.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    companion object {
        private const val EXTRA_KEY_EMAIL_SUBJECT = "EMAIL_SUBJECT"
        private const val EXTRA_KEY_HELP_MESSAGE = "HELP_MESSAGE"

        @JvmStatic
        fun newInstance(helpMessage: String, emailSubject: String?) = NeedHelpBottomSheet().also {
            val args = Bundle()

            args.putString(EXTRA_KEY_HELP_MESSAGE, helpMessage)
            // A null subject leaves the key out entirely instead of storing a null value.
            emailSubject?.let { args.putString(EXTRA_KEY_EMAIL_SUBJECT, it) }

            it.arguments = args
        }
    }
}
