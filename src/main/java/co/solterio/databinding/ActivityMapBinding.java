/*
 * Wraps the map screen's layout and exposes its two required views, the options button and the
 * toolbar, as final fields. Every inflate path ends in bind, which looks both ids up and throws a
 * NullPointerException naming the first absent one, so a built binding never has a null field.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.rooamapp.R;

/**
 * Binds R.layout.activity_map; the map itself goes into the map_layout container by id.
 */
public final class ActivityMapBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button optionsButton;

  @NonNull
  public final SolterioToolbar toolbar;

  private ActivityMapBinding(@NonNull ConstraintLayout rootView, @NonNull Button optionsButton,
      @NonNull SolterioToolbar toolbar) {
    this.rootView = rootView;
    this.optionsButton = optionsButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it comes back detached and its layout_ attributes
    // are not turned into params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params and bind() gets the root.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    // Added before bind runs, so a bind failure leaves the view in parent anyway.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the one that is missing.
    int id;
    missingId: {
      id = R.id.options_button;
      // A view with this id that is not a Button or a subclass of it fails with ClassCastException
      // on this line.
      Button optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SolterioToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityMapBinding((ConstraintLayout) rootView, optionsButton, toolbar);
    }
    // If both ids are missing, only options_button is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
