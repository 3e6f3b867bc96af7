/*
 * View holder for a row with an ImageView, filled by RMNearByViewHolder_ViewBinding rather than
 * the constructor.
 */
package co.solterio.recycleviews;

import android.view.View;
import android.widget.ImageView;

public class RMNearByViewHolder extends RMBaseHomeViewHolder{

    protected ImageView nearByBarImageView;

    public RMNearByViewHolder(View itemView) {
        super(itemView);
    }
}
