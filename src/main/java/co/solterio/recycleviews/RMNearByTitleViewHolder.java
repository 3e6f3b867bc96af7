/*
 * View holder for a row with a loading TextView, filled by RMNearByTitleViewHolder_ViewBinding
 * rather than the constructor.
 */
package co.solterio.recycleviews;

import android.view.View;
import android.widget.TextView;

public class RMNearByTitleViewHolder extends RMBaseHomeViewHolder{

    protected TextView tvLoading;

    public RMNearByTitleViewHolder(View itemView) {
        super(itemView);
    }
}
