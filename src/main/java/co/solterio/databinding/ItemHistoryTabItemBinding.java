/*
 * Binds a history line item inside a CardView, with name, quantity, unit price and price text
 * views. Unlike the other bindings here, bind casts the root to CardView before any lookup, so a
 * root of the wrong type fails with ClassCastException even when children are also missing.
 * Children are then resolved in the order name, price, price_per_unit, quantity. The first absent
 * one ends binding with a NullPointerException naming its id.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

/**
 * Holds the views of the item_history_tab_item layout, whose root is a CardView.
 */
public final class ItemHistoryTabItemBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The view fields are final and set once from bind, so each points into the tree under getRoot.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView pricePerUnit;

  @NonNull
  public final TextView quantity;

  /**
   * The root argument is accepted but not stored; only rootView backs getRoot.
   */
  private ItemHistoryTabItemBinding(@NonNull CardView rootView, @NonNull CardView root,
      @NonNull TextView name, @NonNull TextView price, @NonNull TextView pricePerUnit,
      @NonNull TextView quantity) {
    this.rootView = rootView;
    this.name = name;
    this.price = price;
    this.pricePerUnit = pricePerUnit;
    this.quantity = quantity;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_history_tab_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    // Whether or not the root was attached, bind receives the same inflated root.
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTabItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    CardView root = (CardView) rootView;
    // Holds the id currently being looked up, so it still names the failing view after a break.
    int id;
    // The first missing child breaks out of the block, and its id feeds the error message.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // For example, if only quantity is missing, name, price and price_per_unit are found, and
      // the throw names quantity.
      id = R.id.price_per_unit;
      TextView pricePerUnit = ViewBindings.findChildViewById(rootView, id);
      if (pricePerUnit == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      // The same CardView is passed for both root parameters.
      return new ItemHistoryTabItemBinding(root, root, name, price, pricePerUnit, quantity);
    }
    // getResourceName gives the full name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
