/*
 * Finds the button, Lottie progress view and success frame of the custom_progress_button layout,
 * whose root must be a FrameLayout. inflate builds the layout, optionally attaches it, and passes
 * the new root to bind, which checks each id in turn and throws naming the first one missing.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

public final class CustomProgressButtonBinding {
  public final Button button;

  public final LottieAnimationView progress;

  public final FrameLayout success;

  private CustomProgressButtonBinding(FrameLayout rootView, Button button,
      LottieAnimationView progress, FrameLayout success) {
    this.button = button;
    this.progress = progress;
    this.success = success;
  }

  public static CustomProgressButtonBinding bind(View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves it naming the absent view; the order
    // is button, progress, success.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.success;
      FrameLayout success = ViewBindings.findChildViewById(rootView, R.id.success);
      if (success == null) {
        break missingId;
      }

      // The cast runs only after all three views are found, so a missing child is reported before
      // a root of the wrong type raises ClassCastException.
      return new CustomProgressButtonBinding((FrameLayout) rootView, button, progress, success);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CustomProgressButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params; attachToParent true then adds
    // the view, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
