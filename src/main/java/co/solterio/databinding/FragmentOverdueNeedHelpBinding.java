/*
 * Connects the overdue need-help layout to typed references for its cancel and email buttons.
 * inflate builds the tree from that layout, and bind looks up four required children by id,
 * throwing NullPointerException that names the first one absent. Afterwards the binding holds the
 * root and the two buttons, and the root must be a ConstraintLayout.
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

public final class FragmentOverdueNeedHelpBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button emailUsButton;

  private FragmentOverdueNeedHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull Button emailUsButton, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.emailUsButton = emailUsButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverdueNeedHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverdueNeedHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; parent, when given, only
    // supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.fragment_overdue_need_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverdueNeedHelpBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor and landing on
    // the throw with id naming the failed view.
    missingId: {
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

      // title is checked last, so a layout missing both message and title reports message.
      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, butterknife.R.id.title);
      if (title == null) {
        break missingId;
      }

      // All four lookups have succeeded by this point.
      return new FragmentOverdueNeedHelpBinding((ConstraintLayout) rootView, cancelButton,
          emailUsButton, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
