/*
 * View holder for a title row whose TextView field is filled by
 * RMHappeningTitleViewHolder_ViewBinding, not by the constructor.
 */
package co.solterio.recycleviews;

import android.view.View;
import android.widget.TextView;

public class RMHappeningTitleViewHolder extends RMBaseHomeViewHolder{

    protected TextView mHeaderTitleText;

    public RMHappeningTitleViewHolder(View itemView) {
        super(itemView);
    }
}
