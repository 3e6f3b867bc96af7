/*
 * Connects the need-help layout to typed references for its two buttons and its message text.
 * inflate builds the tree, and bind finds the four required children by id, throwing with the name
 * of the first one missing. The root must be a ConstraintLayout for the cast in bind to succeed.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

public final class FragmentNeedHelpBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button emailUsButton;

  @NonNull
  public final TextView message;

  private FragmentNeedHelpBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull Button emailUsButton, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.emailUsButton = emailUsButton;
    this.message = message;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNeedHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNeedHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, not parent; attaching
    // happens on the next lines only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_need_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNeedHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so the error path knows which one failed; for example, a
      // layout with cancel_button but no email_us_button ends with id equal to
      // R.id.email_us_button.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.email_us_button;
      Button emailUsButton = ViewBindings.findChildViewById(rootView, R.id.email_us_button);
      if (emailUsButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, butterknife.R.id.title);
      if (title == null) {
        break missingId;
      }

      return new FragmentNeedHelpBinding((ConstraintLayout) rootView, cancelButton, emailUsButton,
          message, title);
    }
    // Reached only through a break; the message carries the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
