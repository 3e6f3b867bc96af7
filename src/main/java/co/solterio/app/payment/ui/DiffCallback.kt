package co.solterio.app.payment.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * Lets DiffUtil match rows by payment method id and redraw a row when any field of the item,
 * including state, differs.
 */
class DiffCallback : DiffUtil.ItemCallback<PaymentMethodItem>() {

    override fun areItemsTheSame(oldItem: PaymentMethodItem, newItem: PaymentMethodItem): Boolean {
        return oldItem.paymentMethod.id == newItem.paymentMethod.id
    }

    override fun areContentsTheSame(oldItem: PaymentMethodItem, newItem: PaymentMethodItem): Boolean {
        return oldItem == newItem
    }

}
