/*
 * Turns the phone number login layout into a typed binding whose four views are looked up once and
 * kept as final fields. Each inflate overload builds the view tree and passes its root to bind;
 * bind checks the ids in a fixed order, breaks out at the first missing one, and otherwise calls
 * the private constructor, so callers cannot build a binding with a null view.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.PhoneNumberEditText;
import co.solterio.app.core.ui.ProgressButton;
import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.rooamapp.R;

/**
 * Binds R.layout.activity_login_phone_number, the phone number step of logging in.
 */
public final class ActivityLoginPhoneNumberBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressButton button;

  /**
   * A plain View type, so any widget with the overlay id passes the lookup.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final PhoneNumberEditText phone;

  @NonNull
  public final SolterioToolbar toolbar;

  private ActivityLoginPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressButton button, @NonNull View overlay, @NonNull PhoneNumberEditText phone,
      @NonNull SolterioToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.overlay = overlay;
    this.phone = phone;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached, and its layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ActivityLoginPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params and bind() gets the root.
    View root = inflater.inflate(R.layout.activity_login_phone_number, parent, false);
    // Attaching happens before bind, so a failed bind leaves the root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPhoneNumberBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the one that is missing.
    int id;
    missingId: {
      id = R.id.button;
      ProgressButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.phone;
      // A view with this id but another class fails here with ClassCastException, not through the
      // missing-id path.
      PhoneNumberEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SolterioToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityLoginPhoneNumberBinding((ConstraintLayout) rootView, button, overlay,
      phone, toolbar);
    }
    // Names the id, e.g. a lookup that stopped at toolbar reports a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
