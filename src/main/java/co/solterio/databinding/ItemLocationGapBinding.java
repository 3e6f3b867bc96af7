/*
 * Binds the item_location_gap layout, a LinearLayout root with two plain View children
 * (status_bar_gap and top_gap), to typed fields. inflate builds the view tree and hands its root
 * to bind. bind looks up each child in order and builds the object only when both are found.
 * Otherwise it throws, naming the first missing id.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

public final class ItemLocationGapBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBarGap;

  @NonNull
  public final View topGap;

  private ItemLocationGapBinding(@NonNull LinearLayout rootView, @NonNull View statusBarGap,
      @NonNull View topGap) {
    this.rootView = rootView;
    this.statusBarGap = statusBarGap;
    this.topGap = topGap;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationGapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_location_gap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationGapBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.status_bar_gap;
      View statusBarGap = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGap == null) {
        break missingId;
      }

      id = R.id.top_gap;
      View topGap = ViewBindings.findChildViewById(rootView, id);
      if (topGap == null) {
        break missingId;
      }

      return new ItemLocationGapBinding((LinearLayout) rootView, statusBarGap, topGap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
