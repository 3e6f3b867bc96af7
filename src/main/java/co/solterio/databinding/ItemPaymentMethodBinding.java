/*
 * Binds the item_payment_method layout to typed fields. Its LinearLayout root holds an active
 * label, delete and icon images, a text label and a ProgressSmallButton. inflate creates the tree
 * and passes its root to bind. bind finds the children in order and throws, naming the first
 * missing id. The constructor stores each found view, so callers reach them through the public
 * fields and getRoot.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.ProgressSmallButton;
import co.solterio.rooamapp.R;

public final class ItemPaymentMethodBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView active;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ProgressSmallButton select;

  private ItemPaymentMethodBinding(@NonNull LinearLayout rootView, @NonNull TextView active,
      @NonNull ImageView delete, @NonNull ImageView icon, @NonNull TextView label,
      @NonNull LinearLayout root, @NonNull ProgressSmallButton select) {
    this.rootView = rootView;
    this.active = active;
    this.delete = delete;
    this.icon = icon;
    this.label = label;
    this.select = select;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. addView attaches afterwards, so a
    // null parent with attachToParent true cannot work.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.active;
      TextView active = ViewBindings.findChildViewById(rootView, id);
      if (active == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // This id is read from butterknife.R rather than the app's R class. The layout's icon view
      // must carry that id.
      id = butterknife.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast here, after active through label are found but before select is looked
      // up. So a root that is not a LinearLayout, with those four views present, fails with
      // ClassCastException at this line. It does not get as far as the select lookup.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.select;
      ProgressSmallButton select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      return new ItemPaymentMethodBinding((LinearLayout) rootView, active, delete, icon, label, root,
          select);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
