/*
 * Binds the dialog_apply_promotion_success layout: a FrameLayout root holding a container, its
 * background view, an image, a message and two buttons. Either inflate overload creates the layout
 * and feeds the new root to bind. bind requires all six children and a FrameLayout root. The
 * fields hold the container, the background and both buttons, and getRoot returns the root.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

public final class DialogApplyPromotionSuccessBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout container;

  public final View containerBackground;

  public final Button negativeButton;

  public final Button positiveButton;

  private DialogApplyPromotionSuccessBinding(FrameLayout rootView,
      ConstraintLayout container, View containerBackground,
      ImageView image, TextView message, Button negativeButton,
      Button positiveButton) {
    this.rootView = rootView;
    this.container = container;
    this.containerBackground = containerBackground;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  /**
   * Returns the view that was passed to bind, cast to FrameLayout; after inflate this is the
   * inflated layout root.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogApplyPromotionSuccessBinding bind(View rootView) {
    int id;
    // The checks run container, container_background, image, message, negative_button,
    // positive_button, and id is set just before each one. When several views are absent, only the
    // first in that list is reported.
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

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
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

      return new DialogApplyPromotionSuccessBinding((FrameLayout) rootView, container,
          containerBackground, image, message, negativeButton, positiveButton);
    }
    // The numeric id is converted to its resource name for the exception text. The exception type
    // is NullPointerException even though it signals a layout that lacks a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passes no parent, so the root's layout_* attributes have no parent to build LayoutParams from
   * and the view stays detached; the caller decides where it goes.
   */
  public static DialogApplyPromotionSuccessBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogApplyPromotionSuccessBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when requested, happens through addView so
    // that bind still receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.dialog_apply_promotion_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
