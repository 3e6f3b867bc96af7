/*
 * Butter Knife binder that stores the header_title TextView in the holder; unbind only throws
 * IllegalStateException.
 */
package co.solterio.recycleviews;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.solterio.rooamapp.R;

public class RMHappeningTitleViewHolder_ViewBinding implements Unbinder {
  public RMHappeningTitleViewHolder_ViewBinding(RMHappeningTitleViewHolder target, View source) {
    // Optional lookup: a layout without header_title leaves the field null.
    target.mHeaderTitleText = Utils.findOptionalViewAsType(source, R.id.header_title, "field 'mHeaderTitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
