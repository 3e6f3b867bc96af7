/*
 * Spaces out RecyclerView items. Each item gets equal left and right insets from the standard side
 * margin and a bottom gap, and the item at adapter position 0 also gets a top gap. All three sizes
 * are read once, as pixels, in the constructor.
 */
package co.solterio.app.overdue.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.solterio.rooamapp.R;

public class OverdueTabItemsDecorator extends RecyclerView.ItemDecoration {

    private final int itemHorizontalOffset;
    private final int itemVerticalOffset;
    private final int firstItemTopOffset;

    public OverdueTabItemsDecorator(final Context context) {
        final Resources resources = context.getResources();
        this.itemHorizontalOffset = resources.getDimensionPixelSize(R.dimen.standard_side_margin);
        this.itemVerticalOffset = resources.getDimensionPixelSize(R.dimen.live_feed_ordered_item_margin_vertical);
        this.firstItemTopOffset = resources.getDimensionPixelSize(R.dimen.live_feed_ordered_first_item_margin_top);
    }

    /**
     * For a view being removed this can return RecyclerView.NO_POSITION (-1), which falls into the
     * non-first branch.
     */
    private int getPosition(RecyclerView parent, View view) {
        return parent.getChildAdapterPosition(view);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = getPosition(parent, view);
        outRect.left = itemHorizontalOffset;
        outRect.right = itemHorizontalOffset;

        // Only the top offset differs between the branches. Later items keep a zero top, so two
        // neighbouring items are separated just by the upper item's bottom offset.
        if (position == 0) {
            outRect.top = firstItemTopOffset;
            outRect.bottom = itemVerticalOffset;
        } else {
            outRect.bottom = itemVerticalOffset;
        }
    }

}
