/*
 * A full-screen loading overlay shown as a DialogFragment, with the dialog window passed to a
 * shared helper before use and the view inflated from its own layout.
 */
package co.solterio.app.core.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import co.solterio.databinding.DialogLoadingBinding
import co.solterio.rooamapp.R
import co.solterio.utils.RMUtility

class LoadingDialog : DialogFragment() {

    private lateinit var layout : DialogLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog, which builds the dialog with this style.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The helper is applied to the dialog before it is returned and shown.
        RMUtility.setupTransparentDialog(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layout = DialogLoadingBinding.inflate(inflater)
        return layout.root
    }
}
