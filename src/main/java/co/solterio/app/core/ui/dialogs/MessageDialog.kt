/*
 * A two-button message dialog whose message and button labels travel in the fragment arguments set
 * by build() and are read back once the view exists. The caller assigns the two listener
 * properties, and the button handlers registered through BaseDialogFragment call them. The
 * negative button appears only when a label was supplied.
 */
package co.solterio.app.core.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.solterio.databinding.DialogMessageBinding
import co.solterio.fragments.Dialogs.brand_new.BaseDialogFragment

class MessageDialog : BaseDialogFragment() {

    private lateinit var layout : DialogMessageBinding

    override fun getContainer() = layout.container
    override fun getContainerBackground() = layout.containerBackground
    override fun getNegativeButton() = layout.negativeButton
    override fun getPositiveButton() = layout.positiveButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layout = DialogMessageBinding.inflate(layoutInflater)

        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the dialog was not created through build() or otherwise given
        // arguments.
        layout.message.text = getMessage()
        layout.positiveButton.text = getPositiveButtonText()
        // With a null label the negative button keeps whatever visibility the layout gives it.
        if (getNegativeButtonText() != null) {
            layout.negativeButton.text = getNegativeButtonText()
            layout.negativeButton.visibility = View.VISIBLE
        }

        // The positive handler runs the caller's callback first and then dismisses the dialog.
        setOnPositiveButtonClickListener {
            onPositiveClickListener()
            dismiss()
        }

        // Unlike the positive handler, this one does not dismiss the dialog.
        setOnNegativeButtonClickListener {
            onNegativeClickListener()
        }
    }

    /**
     * The !! throws if the message key is missing from the arguments.
     */
    private fun getMessage() = requireArguments().getString(BUNDLE_MESSAGE)!!
    private fun getNegativeButtonText() = requireArguments().getString(BUNDLE_NEGATIVE_BUTTON)
    private fun getPositiveButtonText() = requireArguments().getString(BUNDLE_POSITIVE_BUTTON)!!

    companion object {
        private const val BUNDLE_MESSAGE = "MESSAGE"
        private const val BUNDLE_NEGATIVE_BUTTON = "NEGATIVE_BUTTON"
        private const val BUNDLE_POSITIVE_BUTTON = "POSITIVE_BUTTON"

        @JvmStatic
        @JvmOverloads
        fun build(message: String, positiveButtonText: String, negativeButtonText: String? = null) : MessageDialog {
            val dialog = MessageDialog()
            val args = Bundle().also {
                it.putString(BUNDLE_MESSAGE, message)
                it.putString(BUNDLE_POSITIVE_BUTTON, positiveButtonText)
                // A null label is stored as null, so getNegativeButtonText returns null.
                it.putString(BUNDLE_NEGATIVE_BUTTON, negativeButtonText)
            }
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * The listeners live only on this instance and not in the arguments, so a recreated fragment
     * starts with these empty lambdas.
     */
    var onPositiveClickListener : () -> Unit = { }
    var onNegativeClickListener : () -> Unit = { }
}
