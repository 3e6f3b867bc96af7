/*
 * Base row type, so an adapter can bind any option row the same way.
 */
package co.solterio.app.core.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BottomSheetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: BottomSheetOption)
}
