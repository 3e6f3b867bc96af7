/*
 * Exposes the button and three value text views of a taxes-and-fees layout whose root is a
 * LinearLayout. The one-argument inflate passes a null parent and false, while the three-argument
 * form can attach. Both pass the new root to bind. bind resolves the four children by id in order
 * and throws a NullPointerException naming the first absent one, so callers never receive a
 * half-filled binding.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

/**
 * Binds R.layout.fragment_taxes_and_fees: the tax, fees and total values and the close button.
 */
public final class FragmentTaxesAndFeesBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each view field is final and set once, so it always points into the same tree as getRoot.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final TextView feesValue;

  @NonNull
  public final TextView taxValue;

  @NonNull
  public final TextView totalValue;

  private FragmentTaxesAndFeesBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView feesValue, @NonNull TextView taxValue, @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.button = button;
    this.feesValue = feesValue;
    this.taxValue = taxValue;
    this.totalValue = totalValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaxesAndFeesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is left detached and takes no parent layout params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static FragmentTaxesAndFeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params and bind() gets the root.
    View root = inflater.inflate(R.layout.fragment_taxes_and_fees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaxesAndFeesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the one that is missing.
    int id;
    // If fees_value were missing, button would already have been found, but the exception would
    // name fees_value because id holds the last id tried.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.fees_value;
      TextView feesValue = ViewBindings.findChildViewById(rootView, id);
      if (feesValue == null) {
        break missingId;
      }

      id = R.id.tax_value;
      TextView taxValue = ViewBindings.findChildViewById(rootView, id);
      if (taxValue == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentTaxesAndFeesBinding((LinearLayout) rootView, button, feesValue, taxValue,
      totalValue);
    }
    // Reached only by breaking out of the block, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
