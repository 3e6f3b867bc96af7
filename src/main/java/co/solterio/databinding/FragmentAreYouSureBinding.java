/*
 * Binds the fragment_are_you_sure layout, whose root must be a ConstraintLayout, and keeps its
 * cancel and confirm buttons and its message text in fields. inflate creates the root, and bind
 * checks five children in order, among them a tick image and a title found through
 * butterknife.R.id.title. The first absent child aborts with a NullPointerException carrying its
 * resource name.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

public final class FragmentAreYouSureBinding {
  private final ConstraintLayout rootView;

  public final Button cancelButton;

  public final Button confirmButton;

  public final TextView message;

  private FragmentAreYouSureBinding(ConstraintLayout rootView,
      Button cancelButton, Button confirmButton, TextView message,
      ImageView tick, TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.message = message;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentAreYouSureBinding bind(View rootView) {
    int id;
    // The order cancel_button, confirm_button, message, tick, title decides which id the exception
    // reports when several views are missing, since id is overwritten just before each lookup.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      id = R.id.tick;
      ImageView tick = ViewBindings.findChildViewById(rootView, R.id.tick);
      if (tick == null) {
        break missingId;
      }

      // The title lookup uses butterknife.R.id.title rather than this module's R, so the layout
      // must give the title view the id that constant resolves to.
      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, butterknife.R.id.title);
      if (title == null) {
        break missingId;
      }

      return new FragmentAreYouSureBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
          message, tick, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentAreYouSureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and adding the view afterwards keeps parent's layout params
   * while leaving the choice to the caller; attachToParent true with a null parent fails at
   * addView.
   */
  public static FragmentAreYouSureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_are_you_sure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
