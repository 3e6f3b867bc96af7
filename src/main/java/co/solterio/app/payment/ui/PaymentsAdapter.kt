/*
 * Keeps payment methods as PaymentMethodItem rows and moves them through states as they are
 * clicked. setItems marks the default method ACTIVE and the rest ENABLED. A select or delete tap
 * marks that row IN_PROGRESS and every other non-active row DISABLED, then forwards the
 * PaymentMethod to the caller, and enableItems sets them back to ENABLED. Each change builds a new
 * list and passes it to submitList, so DiffCallback decides which rows rebind.
 */
package co.solterio.app.payment.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import co.solterio.app.core.data.model.PaymentMethod
import co.solterio.databinding.ItemPaymentMethodBinding

class PaymentsAdapter(
    private val onSelectItemClick: (PaymentMethod) -> Unit,
    private val onDeleteItemClick: (PaymentMethod) -> Unit = {},
    private val paymentCanBeDeleted: Boolean = true,
) : ListAdapter<PaymentMethodItem, PaymentViewHolder>(
    DiffCallback(),
) {

    private fun onDeleteItemClick(paymentMethodItem: PaymentMethodItem) {
        setItemStateToInProgress(paymentMethodItem)
        // The argument is a PaymentMethod, so this qualified call goes to the constructor callback
        // and not to this wrapper, which takes a PaymentMethodItem.
        this@PaymentsAdapter.onDeleteItemClick(paymentMethodItem.paymentMethod)
    }

    private fun onSelectItemClick(paymentMethodItem: PaymentMethodItem) {
        setItemStateToInProgress(paymentMethodItem)
        this@PaymentsAdapter.onSelectItemClick(paymentMethodItem.paymentMethod)
    }

    private fun setItemStateToInProgress(paymentMethodItem: PaymentMethodItem) {
        // Example: with A ACTIVE, B ENABLED and C ENABLED, tapping C gives A ACTIVE, B DISABLED, C
        // IN_PROGRESS. The tapped row is found by equality, and ACTIVE is tested first, so the
        // default row keeps its state.
        val list = currentList.map {
            when {
                it.state == PaymentMethodItem.State.ACTIVE -> it
                it == paymentMethodItem -> it.copy(state = PaymentMethodItem.State.IN_PROGRESS)
                else -> it.copy(state = PaymentMethodItem.State.DISABLED)
            }
        }
        submitList(list)
    }

    // Nothing in this adapter calls this method, so after a tap the rows stay IN_PROGRESS or
    // DISABLED until the caller invokes it.
    fun enableItems() {
        val list = currentList.map {
            when (it.state) {
                PaymentMethodItem.State.ACTIVE -> it
                else -> it.copy(state = PaymentMethodItem.State.ENABLED)
            }
        }
        submitList(list)
    }

    // Replaces the whole list and sets every row's state from isDefault alone, which drops any
    // in-progress state.
    fun setItems(paymentMethods: List<PaymentMethod>) {
        val list = paymentMethods.map {
            PaymentMethodItem(
                it,
                if (it.isDefault) PaymentMethodItem.State.ACTIVE else PaymentMethodItem.State.ENABLED,
            )
        }
        submitList(list)
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val item = getItem(position)
        // Passes the private wrappers rather than the constructor callbacks, so a tap updates the
        // row states before the caller is notified.
        holder.bind(item, ::onSelectItemClick, ::onDeleteItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val binding = ItemPaymentMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentViewHolder(binding, paymentCanBeDeleted)
    }
}
