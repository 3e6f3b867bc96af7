package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.solterio.rooamapp.R;

/**
 * Binds R.layout.item_location_bottom_gap, whose root is a plain View used as a gap.
 */
public final class ItemLocationBottomGapBinding {
  @NonNull
  private final View rootView;

  private ItemLocationBottomGapBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationBottomGapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ItemLocationBottomGapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params and bind() gets the root.
    View root = inflater.inflate(R.layout.item_location_bottom_gap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationBottomGapBinding bind(@NonNull View rootView) {
    // The layout has no child views to look up, so only a missing root can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemLocationBottomGapBinding(rootView);
  }
}
