/*
 * Turns the settings layout into a typed binding: eight required views are found by id once and
 * kept as final fields, with the root reachable only through getRoot. inflate creates the view
 * tree and always ends in bind, which walks the ids in a fixed order and throws a
 * NullPointerException naming the first one missing; the private constructor runs only when all
 * eight are found.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.rooamapp.R;

/**
 * Holds the views of the activity_settings layout, with a ConstraintLayout as its root.
 */
public final class ActivitySettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView changePhone;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final TextView logout;

  @NonNull
  public final View overlay;

  /**
   * Typed as TextView, unlike the editable name and email fields.
   */
  @NonNull
  public final TextView phone;

  @NonNull
  public final SolterioToolbar toolbar;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changePhone, @NonNull EditText email, @NonNull EditText firstName,
      @NonNull EditText lastName, @NonNull TextView logout, @NonNull View overlay,
      @NonNull TextView phone, @NonNull SolterioToolbar toolbar) {
    this.rootView = rootView;
    this.changePhone = changePhone;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
    this.logout = logout;
    this.overlay = overlay;
    this.phone = phone;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root returns detached and its layout_ attributes are not
    // made into params.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, a null parent makes addView throw NullPointerException; inflating
   * unattached lets parent supply layout params only.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // addView runs before bind, so a bind failure still leaves the root in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found breaks out, and its id names it in the error below.
    missingId: {
      id = R.id.change_phone;
      TextView changePhone = ViewBindings.findChildViewById(rootView, id);
      if (changePhone == null) {
        break missingId;
      }

      id = R.id.email;
      // A match with this id that is not an EditText throws ClassCastException on assignment
      // rather than breaking out.
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SolterioToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, changePhone, email,
          firstName, lastName, logout, overlay, phone, toolbar);
    }
    // Names the id the walk stopped on: if first_name and logout are both missing, first_name is
    // reported, as it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
