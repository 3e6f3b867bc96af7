/*
 * Binds the activity_password layout, whose root is a ConstraintLayout, either by inflating it or
 * by wrapping an existing tree. Both inflate overloads finish in bind. bind checks eleven ids in
 * alphabetical order and throws a NullPointerException naming the first one it cannot find. On
 * success it casts the root and hands every view to the private constructor, which keeps the three
 * password inputs, the overlay and the toolbar as public fields.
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

import co.solterio.app.core.ui.ConnectionError;
import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ActivityPasswordBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText newPasswordAgain;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final View overlay;

  @NonNull
  public final SolterioToolbar toolbar;

  /**
   * Receives the root plus all eleven looked-up views. Parameters without a field, such as the
   * labels and progress, are not kept.
   */
  private ActivityPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changePassword, @NonNull ConnectionError globalError,
      @NonNull EditText newPassword, @NonNull EditText newPasswordAgain,
      @NonNull TextView newPasswordLabel, @NonNull EditText oldPassword,
      @NonNull TextView oldPasswordLabel, @NonNull View overlay,
      @NonNull LottieAnimationView progress, @NonNull SolterioToolbar toolbar,
      @NonNull View topGap) {
    this.rootView = rootView;
    this.newPassword = newPassword;
    this.newPasswordAgain = newPasswordAgain;
    this.oldPassword = oldPassword;
    this.overlay = overlay;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, with layout params built
    // for parent when one is given. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_password, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out with id set to the missing view's resource, which skips the
    // return and reaches the throw.
    missingId: {
      id = R.id.change_password;
      TextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.global_error;
      ConnectionError globalError = ViewBindings.findChildViewById(rootView, id);
      if (globalError == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.new_password_again;
      EditText newPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordAgain == null) {
        break missingId;
      }

      id = R.id.new_password_label;
      TextView newPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLabel == null) {
        break missingId;
      }

      id = R.id.old_password;
      EditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.old_password_label;
      TextView oldPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLabel == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progress;
      // The progress view must be a LottieAnimationView; another class under this id throws
      // ClassCastException here instead of reaching the missing-id path.
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SolterioToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_gap;
      View topGap = ViewBindings.findChildViewById(rootView, id);
      if (topGap == null) {
        break missingId;
      }

      return new ActivityPasswordBinding((ConstraintLayout) rootView, changePassword, globalError,
          newPassword, newPasswordAgain, newPasswordLabel, oldPassword, oldPasswordLabel, overlay,
          progress, toolbar, topGap);
    }
    // If only old_password were missing, every earlier lookup would succeed, id would be
    // R.id.old_password, and the message would end in id/old_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
