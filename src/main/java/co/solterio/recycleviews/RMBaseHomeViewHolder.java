/*
 * Shared RecyclerView view holder base that only passes the item view up.
 */
package co.solterio.recycleviews;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RMBaseHomeViewHolder extends RecyclerView.ViewHolder {

    protected RMBaseHomeViewHolder(View itemView) {
        super(itemView);
    }
}
