/*
 * Connects the payment-methods layout to typed references for its close text, its gap view and its
 * RecyclerView. inflate builds the tree, and bind requires four children by id, throwing with the
 * name of the first missing id. The root must be a LinearLayout, or the cast in bind throws
 * ClassCastException.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

public final class FragmentPaymentsMethodsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final View gap;

  @NonNull
  public final RecyclerView paymentMethods;

  private FragmentPaymentsMethodsBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull View gap, @NonNull RecyclerView paymentMethods, @NonNull View separator) {
    this.rootView = rootView;
    this.close = close;
    this.gap = gap;
    this.paymentMethods = paymentMethods;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentsMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentsMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root; attaching through addView
    // below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payments_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentsMethodsBinding bind(@NonNull View rootView) {
    int id;
    // Every break in this labeled block jumps to the throw below, and id holds whichever id was
    // being looked up at that moment.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, R.id.gap);
      if (gap == null) {
        break missingId;
      }

      id = R.id.payment_methods;
      RecyclerView paymentMethods = ViewBindings.findChildViewById(rootView, R.id.payment_methods);
      if (paymentMethods == null) {
        break missingId;
      }

      // separator is checked last, so a layout with close, gap and payment_methods but no
      // separator still fails here with R.id.separator.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all four views are found.
      return new FragmentPaymentsMethodsBinding((LinearLayout) rootView, close, gap, paymentMethods, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
