/*
 * Binds a history list row that shows a logo, a name, a date, an amount and a report link under a
 * ConstraintLayout root. Only the three-argument inflate exists, so every caller must choose the
 * parent and the attach flag. bind finds the five children by id in a fixed order and throws a
 * NullPointerException naming the first missing one. The root cast comes only after all five are
 * found.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

/**
 * Holds the views of the item_history_tab layout, one closed tab in a history list.
 */
public final class ItemHistoryTabBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  /**
   * A TextView, not a button, so any tap handling is left to the caller.
   */
  @NonNull
  public final TextView reportLink;

  private ItemHistoryTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull TextView date, @NonNull ImageView logo, @NonNull TextView name,
      @NonNull TextView reportLink) {
    this.rootView = rootView;
    this.amount = amount;
    this.date = date;
    this.logo = logo;
    this.name = name;
    this.reportLink = reportLink;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created unattached so the parent only lends layout params, and attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_history_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTabBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found breaks out, and its id names it in the error below.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // If both name and report_link are absent, the error names name, because lookups stop at the
      // first failure.
      id = R.id.report_link;
      TextView reportLink = ViewBindings.findChildViewById(rootView, id);
      if (reportLink == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemHistoryTabBinding((ConstraintLayout) rootView, amount, date, logo, name,
          reportLink);
    }
    // getResourceName turns the id that failed into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
