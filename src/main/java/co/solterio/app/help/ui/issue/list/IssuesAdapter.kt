/*
 * Shows a fixed list of issues in a RecyclerView. Each row gets its own binding and the shared
 * click callback, and its IssueViewHolder binds the issue at that position.
 */
package co.solterio.app.help.ui.issue.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.solterio.app.help.domain.model.Issue
import co.solterio.databinding.ItemIssueItemBinding

class IssuesAdapter(
    private val items: List<Issue>,
    private val onItemClick: (Issue) -> Unit,
) : RecyclerView.Adapter<IssueViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: IssueViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueViewHolder {
        // Passing false lets RecyclerView attach the row itself; attaching it here as well would
        // make RecyclerView fail.
        val binding = ItemIssueItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IssueViewHolder(binding, onItemClick)
    }

}
