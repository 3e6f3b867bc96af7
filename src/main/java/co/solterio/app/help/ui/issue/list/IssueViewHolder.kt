/*
 * Binds one Issue to a list row: the row's root view shows the issue name, and tapping the row
 * passes that issue to onItemClick.
 */
package co.solterio.app.help.ui.issue.list

import androidx.recyclerview.widget.RecyclerView
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.help.domain.model.Issue
import co.solterio.databinding.ItemIssueItemBinding

open class IssueViewHolder(
    private val binding: ItemIssueItemBinding,
    private val onItemClick: (Issue) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    open fun bind(item: Issue) {
        binding.root.text = item.name
        binding.root.setSafeOnClickListener { onItemClick(item) }
    }
}
