/*
 * Wraps the verify code layout and exposes six required views as final fields, among them the code
 * entry, the button, the resend text and the toolbar. Each inflate overload passes the new root to
 * bind, which looks the ids up in a fixed order and throws a NullPointerException naming the first
 * one absent, so an instance never holds a null view.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.ProgressButton;
import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.app.core.ui.VerifyCodeEditText;
import co.solterio.rooamapp.R;

/**
 * Holds the views of the activity_verify_code layout (the code screen of a phone number change),
 * with a ConstraintLayout as its root.
 */
public final class ActivityVerifyCodeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressButton button;

  @NonNull
  public final VerifyCodeEditText code;

  /**
   * Typed as plain View, so any widget class with the overlay id is accepted.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final TextView resendCode;

  @NonNull
  public final TextView text;

  @NonNull
  public final SolterioToolbar toolbar;

  private ActivityVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressButton button, @NonNull VerifyCodeEditText code, @NonNull View overlay,
      @NonNull TextView resendCode, @NonNull TextView text, @NonNull SolterioToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.code = code;
    this.overlay = overlay;
    this.resendCode = resendCode;
    this.text = text;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root comes back detached, and its layout_ attributes are not turned
    // into params.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, or addView throws NullPointerException; the
   * root is inflated unattached so parent only lends layout params.
   */
  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verify_code, parent, false);
    // Added before bind, so a failing bind leaves the root in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found breaks out, and its id names it in the error below.
    missingId: {
      id = R.id.button;
      ProgressButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.code;
      // A view with this id of another class throws ClassCastException here instead of reaching
      // the missing-id message.
      VerifyCodeEditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.resend_code;
      TextView resendCode = ViewBindings.findChildViewById(rootView, id);
      if (resendCode == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SolterioToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityVerifyCodeBinding((ConstraintLayout) rootView, button, code, overlay,
          resendCode, text, toolbar);
    }
    // E.g. if resend_code is missing, the message ends in id/resend_code even when text and
    // toolbar are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
