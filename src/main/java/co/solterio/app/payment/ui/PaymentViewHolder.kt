/*
 * Renders one payment method row: bind sets the network icon and the label, shows or hides the
 * active marker and the delete and select buttons, then attaches click callbacks. The item's State
 * alone decides which buttons appear and how the select button behaves. To change the row's look,
 * call bind again with a new item. The callbacks receive the same PaymentMethodItem that was
 * bound, and the adapter uses it to find which row to mark in progress.
 */
package co.solterio.app.payment.ui

import android.os.Handler
import android.os.Looper

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import co.solterio.app.core.data.model.PaymentNetwork
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.core.ui.ProgressSmallButton
import co.solterio.databinding.ItemPaymentMethodBinding
import co.solterio.rooamapp.R

import coil.load

/**
 * paymentCanBeDeleted applies to the whole list: when false, the delete button stays hidden in
 * every state, ENABLED included.
 */
class PaymentViewHolder(private val binding: ItemPaymentMethodBinding, private val paymentCanBeDeleted: Boolean = true) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Maps each State to a fixed set of controls: only ACTIVE shows the active marker and hides
     * select, and delete can appear only in ENABLED.
     */
    private fun setButtons(paymentMethodItem: PaymentMethodItem) {
        val paymentMethod = paymentMethodItem.paymentMethod
        when (paymentMethodItem.state) {
            PaymentMethodItem.State.ACTIVE -> {
                binding.active.isVisible = true
                binding.delete.isVisible = false
                binding.select.isVisible = false
                // The hidden select button is still set to DISABLED, so its state matches the row
                // even though it is not shown.
                binding.select.setState(ProgressSmallButton.State.DISABLED)
            }

            PaymentMethodItem.State.ENABLED -> {
                binding.active.isVisible = false
                // Delete shows only when the list allows deletion and the method is not Google
                // Pay, so a Google Pay row never offers delete.
                binding.delete.isVisible = paymentCanBeDeleted && !paymentMethod.isGooglePay()
                binding.select.isVisible = true
                binding.select.setState(ProgressSmallButton.State.ENABLED)
            }

            PaymentMethodItem.State.IN_PROGRESS -> {
                binding.active.isVisible = false
                binding.delete.isVisible = false
                binding.select.isVisible = true
                // The IN_PROGRESS state is posted to the main looper instead of being set
                // directly, so it is applied after the current binding pass finishes rather than
                // during it.
                Handler(Looper.getMainLooper()).post {
                    binding.select.setState(ProgressSmallButton.State.IN_PROGRESS)
                }
            }

            PaymentMethodItem.State.DISABLED -> {
                binding.active.isVisible = false
                binding.delete.isVisible = false
                binding.select.isVisible = true
                binding.select.setState(ProgressSmallButton.State.DISABLED)
            }
        }
    }

    private fun setIcon(paymentMethodItem: PaymentMethodItem) {
        val paymentMethod = paymentMethodItem.paymentMethod
        // Google Pay is checked before the network, so a Google Pay method gets its own icon
        // whatever network it reports.
        if (paymentMethod.isGooglePay()) {
            with(binding.icon) { load(R.drawable.ic_cc_google_pay) }
            return
        }
        // A network not listed below falls to the empty branch and leaves the icon showing
        // whatever it held before.
        when (paymentMethod.paymentNetwork) {
            PaymentNetwork.MASTERCARD -> {
                with(binding.icon) { load(R.drawable.ic_cc_mastercard) }
            }

            PaymentNetwork.DINERS -> {
                with(binding.icon) { load(R.drawable.ic_cc_diners_club) }
            }

            PaymentNetwork.DISCOVER -> {
                with(binding.icon) { load(R.drawable.ic_cc_discover) }
            }

            PaymentNetwork.VISA -> {
                with(binding.icon) { load(R.drawable.ic_cc_visa) }
            }

            PaymentNetwork.AMEX -> {
                with(binding.icon) { load(R.drawable.ic_cc_amex) }
            }

            PaymentNetwork.JCB -> {
                with(binding.icon) { load(R.drawable.ic_cc_jcb) }
            }

            PaymentNetwork.OTHER -> {
                with(binding.icon) { load(R.drawable.ic_cc_other) }
            }

            else -> {}
        }
    }

    private fun setLabel(paymentMethodItem: PaymentMethodItem) {
        val paymentMethod = paymentMethodItem.paymentMethod
        if (paymentMethod.isGooglePay()) {
            binding.label.text = itemView.context.getString(R.string.payment_google_play)
        } else {
            binding.label.text = paymentMethod.label
        }
    }

    private fun setListeners(
        paymentMethodItem: PaymentMethodItem,
        onSelectItemClick: (PaymentMethodItem) -> Unit,
        onDeleteItemClick: (PaymentMethodItem) -> Unit,
    ) {
        // Listeners are attached only for ENABLED rows. In ACTIVE, IN_PROGRESS and DISABLED this
        // binding sets no select or delete listener.
        if (paymentMethodItem.state == PaymentMethodItem.State.ENABLED) {
            binding.select.setSafeOnClickListener { onSelectItemClick(paymentMethodItem) }
            binding.delete.setSafeOnClickListener { onDeleteItemClick(paymentMethodItem) }
        }
    }

    /**
     * onDeleteItemClick defaults to a no-op, so callers that never show delete can leave it out.
     */
    fun bind(
        paymentMethodItem: PaymentMethodItem,
        onSelectItemClick: (PaymentMethodItem) -> Unit,
        onDeleteItemClick: (PaymentMethodItem) -> Unit = {},
    ) {
        setIcon(paymentMethodItem)
        setLabel(paymentMethodItem)
        setButtons(paymentMethodItem)
        setListeners(paymentMethodItem, onSelectItemClick, onDeleteItemClick)
    }
}
