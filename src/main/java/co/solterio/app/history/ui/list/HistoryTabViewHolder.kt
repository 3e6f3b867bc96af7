/*
 * Fills one record row of HistoryAdapter from a HistoryTab: name, date, amount and logo, the
 * report link shown or hidden, and a click that hands the tab back. Every field is set on each
 * bind, so a recycled row keeps nothing from the tab it showed before.
 */
package co.solterio.app.history.ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.history.domain.model.HistoryTab
import co.solterio.databinding.ItemHistoryTabBinding
import co.solterio.rooamapp.R
import coil.load

class HistoryTabViewHolder(
    private val binding: ItemHistoryTabBinding,
    private val onRecordClicked: (HistoryTab) -> Unit,
    private val canDisplayReportLink: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(tab: HistoryTab) {
        binding.name.text = tab.name
        binding.date.text = tab.date
        // A missing amount sets null text, which clears the amount of a recycled row.
        binding.amount.text = tab.amount?.let { itemView.context.getString(R.string.price_with_dollar, it) }
        binding.logo.load(tab.logo) {
            placeholder(R.drawable.bg_dark_grey_r4)
            error(R.drawable.bg_dark_grey_r4)
        }
        binding.reportLink.visibility = if (canDisplayReportLink) View.VISIBLE else View.GONE
        // The listener is replaced on each bind so it always refers to the tab now shown.
        binding.root.setSafeOnClickListener { onRecordClicked(tab) }
    }
}
