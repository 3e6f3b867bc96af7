/*
 * Binds the item_tip_option layout, a LinearLayout root with three text views (no_tips,
 * tip_amount_value, tip_percentage_value), to typed fields. Either inflate overload builds the
 * tree and passes its root to bind. bind finds the three views in order and throws with the first
 * missing id.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

public final class ItemTipOptionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noTips;

  @NonNull
  public final TextView tipAmountValue;

  @NonNull
  public final TextView tipPercentageValue;

  private ItemTipOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView noTips,
      @NonNull TextView tipAmountValue, @NonNull TextView tipPercentageValue) {
    this.rootView = rootView;
    this.noTips = noTips;
    this.tipAmountValue = tipAmountValue;
    this.tipPercentageValue = tipPercentageValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, the root's layout_ attributes
   * are not turned into LayoutParams, so whoever adds the root later sets its params.
   */
  @NonNull
  public static ItemTipOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lends layout params without attaching. parent must be non-null if
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_tip_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipOptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.no_tips;
      TextView noTips = ViewBindings.findChildViewById(rootView, id);
      if (noTips == null) {
        break missingId;
      }

      id = R.id.tip_amount_value;
      TextView tipAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (tipAmountValue == null) {
        break missingId;
      }

      id = R.id.tip_percentage_value;
      TextView tipPercentageValue = ViewBindings.findChildViewById(rootView, id);
      if (tipPercentageValue == null) {
        break missingId;
      }

      return new ItemTipOptionBinding((LinearLayout) rootView, noTips, tipAmountValue,
          tipPercentageValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
