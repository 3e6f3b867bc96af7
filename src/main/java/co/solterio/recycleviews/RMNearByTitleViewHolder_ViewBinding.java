/*
 * Butter Knife binder that stores the loading_text TextView in the holder; unbind only throws
 * IllegalStateException.
 */
package co.solterio.recycleviews;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.solterio.rooamapp.R;

public class RMNearByTitleViewHolder_ViewBinding implements Unbinder {
  public RMNearByTitleViewHolder_ViewBinding(RMNearByTitleViewHolder target, View source) {
    // Required lookup: a layout without loading_text makes this throw.
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'tvLoading'", TextView.class);
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
