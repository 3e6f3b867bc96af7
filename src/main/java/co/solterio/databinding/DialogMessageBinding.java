/*
 * Binds the dialog_message layout, a FrameLayout root with a container, a background view, a
 * message text, and negative and positive buttons, all kept in public fields. Both inflate
 * overloads create the layout detached from any parent and pass its root to bind. bind checks the
 * five ids in order, throws naming the first missing one, and then casts the root to FrameLayout.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

public final class DialogMessageBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout container;

  public final View containerBackground;

  public final TextView message;

  public final Button negativeButton;

  public final Button positiveButton;

  private DialogMessageBinding(FrameLayout rootView, ConstraintLayout container,
      View containerBackground, TextView message, Button negativeButton,
      Button positiveButton) {
    this.rootView = rootView;
    this.container = container;
    this.containerBackground = containerBackground;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogMessageBinding bind(View rootView) {
    int id;
    // Setting id ahead of each findChildViewById call is what lets the single throw below name
    // whichever view was absent. Reordering these steps changes which id is reported when several
    // are missing.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_background;
      View containerBackground = ViewBindings.findChildViewById(rootView, R.id.container_background);
      if (containerBackground == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, R.id.negative_button);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, R.id.positive_button);
      if (positiveButton == null) {
        break missingId;
      }

      // A root that is not a FrameLayout passes every lookup and fails only at this cast, with
      // ClassCastException.
      return new DialogMessageBinding((FrameLayout) rootView, container, containerBackground,
          message, negativeButton, positiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent supplies layout params and nothing is
   * attached.
   */
  public static DialogMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then optionally calling addView means bind always receives the
    // layout's own root, never parent.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
