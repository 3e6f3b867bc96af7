/*
 * Finds the button, Lottie progress view and success image of the custom_progress_small_button
 * layout; here success must be an ImageView. inflate creates the layout and hands its root to
 * bind, which throws on the first absent id.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

public final class CustomProgressSmallButtonBinding {
  public final Button button;

  public final LottieAnimationView progress;

  public final ImageView success;

  private CustomProgressSmallButtonBinding(FrameLayout rootView, Button button,
      LottieAnimationView progress, ImageView success) {
    this.button = button;
    this.progress = progress;
    this.success = success;
  }

  public static CustomProgressSmallButtonBinding bind(View rootView) {
    int id;
    // Lookups run in the order button, progress, success, and id always holds the id being tried,
    // so the exception names the first missing one.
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
      ImageView success = ViewBindings.findChildViewById(rootView, R.id.success);
      if (success == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; the cast is reached only once every child lookup has
      // succeeded.
      return new CustomProgressSmallButtonBinding((FrameLayout) rootView, button, progress,
          success);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CustomProgressSmallButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The view is added only when attachToParent is
    // true, and a null parent with true would fail at addView.
    View root = inflater.inflate(R.layout.custom_progress_small_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
