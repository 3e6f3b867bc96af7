/*
 * Butter Knife binder that stores the near_imageview ImageView in the holder; unbind only throws
 * IllegalStateException.
 */
package co.solterio.recycleviews;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.solterio.rooamapp.R;

public class RMNearByViewHolder_ViewBinding implements Unbinder {
  public RMNearByViewHolder_ViewBinding(RMNearByViewHolder target, View source) {
    // Optional lookup: a layout without near_imageview leaves the field null.
    target.nearByBarImageView = Utils.findOptionalViewAsType(source, R.id.near_imageview, "field 'nearByBarImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
