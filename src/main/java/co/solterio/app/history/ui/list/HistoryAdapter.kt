/*
 * Adapter for a paged list of closed tabs. It shows one record row per tab, plus a trailing
 * loading row while the last page says more exist. Binding that loading row calls onReachedTheEnd,
 * which asks for the next page. The page then comes back through addPage, which appends it or, for
 * a first page, replaces the list.
 */
package co.solterio.app.history.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.solterio.app.core.data.model.Page
import co.solterio.app.core.ui.LoadingViewHolder
import co.solterio.app.history.domain.model.HistoryTab
import co.solterio.databinding.ItemHistoryTabBinding
import co.solterio.databinding.ItemLoadingBinding

/**
 * Closed tabs page by page, with a loading row at the end while more pages exist; binding that row
 * asks for the next page.
 */
class HistoryAdapter(
    private val onRecordClicked: (HistoryTab) -> Unit,
    private val onReachedTheEnd: () -> Unit,
    private val canDisplayReportLink: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    companion object {
        private const val RECORD = 0
        private const val LOADING = 1
    }

    private val records = mutableListOf<HistoryTab>()
    /**
     * Starts false, so the list stays empty until the first page arrives.
     */
    private var hasMorePages = false

    /**
     * For example, 20 records with more pages to come give 21 rows, and row 20 is the loading row.
     */
    override fun getItemCount() = records.size + if (hasMorePages) 1 else 0

    /**
     * Every position past the records is the single loading row.
     */
    override fun getItemViewType(position: Int) = if (position < records.size) RECORD else LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Whether rows show the report link is fixed when the adapter is built and passed to
            // each holder.
            RECORD -> HistoryTabViewHolder(
                ItemHistoryTabBinding.inflate(inflater, parent, false),
                onRecordClicked,
                canDisplayReportLink
            )
            else -> LoadingViewHolder(ItemLoadingBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HistoryTabViewHolder -> holder.bind(records[position])
            // Asked after the layout that binds the row: a page that arrives at once may not
            // notify the list while it lays out.
            else -> holder.itemView.post { onReachedTheEnd() }
        }
    }

    /**
     * A first page replaces what the list holds (a refresh), any later page is appended.
     */
    fun addPage(page: Page<HistoryTab>) {
        // Clearing first means a refresh does not duplicate the tabs already shown.
        if (page.isFirstPage) records.clear()
        records.addAll(page.items)
        hasMorePages = page.hasMorePages
        // Every row is rebound, so a loading row still on screen is bound again and asks for
        // another page.
        notifyDataSetChanged()
    }
}
