/*
 * Shows a list of options in a bottom sheet and reports the one picked. newInstance stores the
 * list in the fragment arguments. Once the view exists, initViews passes that list to a
 * BottomSheetAdapter. Both the item and cancel callbacks dismiss the sheet; the item callback
 * first forwards the option to the listener set through addOnItemClick.
 */
package co.solterio.app.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import co.solterio.databinding.BottomSheetDialogBinding
import co.solterio.rooamapp.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetDialog : BottomSheetDialogFragment() {
    private lateinit var layout: BottomSheetDialogBinding
    /**
     * Defaults to a no-op, so a sheet with no listener still dismisses on a tap. The adapter
     * lambda reads this field at click time, so a listener set after the view is built is still
     * used.
     */
    private var onItemClick: (BottomSheetOption) -> Unit = {}

    /**
     * Read anew on each access; the !! throws if the arguments or the list are missing, which
     * newInstance prevents.
     */
    private val items get() = arguments?.getParcelableArrayList<BottomSheetOption>(EXTRA_KEY_ITEMS)!!

    fun addOnItemClick(onItemClick: (BottomSheetOption) -> Unit) = apply {
        this.onItemClick = onItemClick
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        BottomSheetDialogBinding.inflate(layoutInflater).also { layout = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        context?.let {
            // If the drawable cannot be loaded, no decoration is added and the list shows without
            // dividers.
            val divider = ContextCompat.getDrawable(it, R.drawable.divider_bottom_sheet) ?: return@let
            val decorator = DividerItemDecorator(divider)

            layout.recyclerView.addItemDecoration(decorator)
        }

        layout.recyclerView.adapter = BottomSheetAdapter(items, onItemClick = { option ->
            onItemClick(option)

            dismiss()
        }, onCancelClick = { dismiss() })
    }

    companion object {
        private const val EXTRA_KEY_ITEMS = "items"

        @JvmStatic
        fun newInstance(items: ArrayList<BottomSheetOption>) = BottomSheetDialog()
            .let { instance ->
                instance.arguments = Bundle().also { args ->
                    args.putParcelableArrayList(EXTRA_KEY_ITEMS, items)
                }

                instance
            }
    }
}
