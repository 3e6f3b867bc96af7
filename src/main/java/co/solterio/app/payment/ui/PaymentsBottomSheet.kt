/*
 * Shows the payment methods passed in its arguments in a bottom sheet dialog, where each row can
 * be selected or, if allowed, deleted. The arguments feed a Koin-provided view model. The view
 * model's state LiveData drives rendering: Success replaces the adapter items and sizes the list,
 * and Error shows an alert and re-enables the rows. onCreateDialog must run before any scrolling,
 * because it sets sheetBehavior, which the scroll listener writes to. The sheet opens fully
 * expanded and skips the collapsed state.
 */
package co.solterio.app.payment.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.app.payment.ui.PaymentsViewModel.ViewState
import co.solterio.app.payment.ui.PaymentsViewModel.ViewState.Error
import co.solterio.app.payment.ui.PaymentsViewModel.ViewState.Success
import co.solterio.databinding.FragmentPaymentsMethodsBinding
import co.solterio.rooamapp.R
import co.solterio.utils.RMUtility
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PaymentsBottomSheet : BottomSheetDialogFragment() {

    /**
     * The view model is created lazily on first use in initListeners, with the argument list as
     * its Koin parameter, so the arguments must already be set by then.
     */
    private val viewModel: PaymentsViewModel by viewModel {
        parametersOf(paymentMethods)
    }
    private lateinit var sheetBehavior: BottomSheetBehavior<FrameLayout>
    private lateinit var adapter: PaymentsAdapter
    private lateinit var layout: FragmentPaymentsMethodsBinding

    /**
     * Throws if there are no arguments or the key is absent; newInstance always stores this list.
     */
    private val paymentMethods: List<PaymentMethod>
        get() = arguments?.getParcelableArrayList(ARG_PAYMENT_METHODS)!!

    /**
     * Falls back to false without arguments, while newInstance defaults it to true.
     */
    private val paymentsCanBeDeleted: Boolean
        get() = arguments?.getBoolean(ARG_PAYMENTCAN_BE_DELETED) ?: false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.NeedHelpDialogAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LocationPreviewSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // On show, the sheet is forced to STATE_EXPANDED so it opens at full height rather than at
        // its peek height.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // Kept in a field so the scroll listener can toggle isDraggable later.
        sheetBehavior = (dialog as BottomSheetDialog).behavior
        sheetBehavior.skipCollapsed = true
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layout = FragmentPaymentsMethodsBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()

    }

    private fun initListeners() {
        layout.close.setOnClickListener {
            dismiss()
        }

        // The sheet may only be dragged while the list is scrolled to its top.
        layout.paymentMethods.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Sums the vertical scroll deltas in pixels, so it is an offset from the top rather
            // than an item index. For example, scrolling down 120 and then up 120 brings it back
            // to 0, and the sheet becomes draggable again.
            var currentPosition = 0
            private val isOnTop: Boolean
                get() = currentPosition == 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                currentPosition += dy
                sheetBehavior.isDraggable = isOnTop
            }
        })
        viewModel.state.observe(viewLifecycleOwner) {
            render(it)
        }
    }

    private fun initViews() {
        (dialog as BottomSheetDialog).behavior.isDraggable = true
        // Row clicks go straight to the view model, and the deletion flag from the arguments is
        // passed through to the adapter.
        adapter = PaymentsAdapter({
            viewModel.onSelectClicked(it)

        }, {
            viewModel.onDeleteClicked(it)
        }, paymentsCanBeDeleted)
        layout.paymentMethods.adapter = adapter
        // With no item animator, setItems updates are drawn without item animations.
        layout.paymentMethods.itemAnimator = null
    }

    private fun render(state: ViewState) {
        when (state) {
            is Success -> {
                renderPaymentMethods(state.paymentMethods)
            }
            is Error -> {
                showMessageAlert(R.string.api_error)
                // After the alert, the adapter's rows are enabled again.
                adapter.enableItems()
            }
        }
    }

    private fun renderPaymentMethods(list: List<PaymentMethod>) {
        // With more than 6 methods, the list gets the fixed three_hundred_and_sixty height and
        // scrolls inside it, and the gap is hidden. For example, 7 items give the fixed height,
        // while 6 items wrap their content and show the gap.
        if (list.size > 6) {
            layout.paymentMethods.updateLayoutParams<ViewGroup.LayoutParams> {
                height = resources.getDimension(R.dimen.three_hundred_and_sixty).toInt()
            }
            layout.gap.visibility = View.GONE
        } else {
            layout.paymentMethods.updateLayoutParams<ViewGroup.LayoutParams> {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            layout.gap.visibility = View.VISIBLE
        }
        adapter.setItems(list)
    }


    private fun showMessageAlert(messageResId: Int) {
        // The alert needs an activity, so nothing is shown once the fragment is detached.
        activity?.let { RMUtility.showMessageDialog(getString(messageResId), it) }
    }

    companion object {
        private const val ARG_PAYMENT_METHODS = "PAYMENT_METHODS"
        private const val ARG_PAYMENTCAN_BE_DELETED = "PAYMENTCAN_BE_DELETED"

        @JvmStatic
        fun newInstance(
            paymentMethods: List<PaymentMethod>,
            canBeDeleted: Boolean = true
        ): PaymentsBottomSheet {
            val args = Bundle()
            // The list is wrapped in an ArrayList because putParcelableArrayList takes only an
            // ArrayList.
            args.putParcelableArrayList(ARG_PAYMENT_METHODS, ArrayList(paymentMethods))
            args.putBoolean(ARG_PAYMENTCAN_BE_DELETED, canBeDeleted)
            val fragment = PaymentsBottomSheet()
            fragment.arguments = args
            return fragment
        }
    }
}
