/*
 * Binds one welcome step that shows a Lottie animation with a title and a message, under a
 * LinearLayout root. Both inflate forms hand the new root to bind. bind resolves animation,
 * message and title in that order and throws a NullPointerException naming the first id it cannot
 * find. Only after all three are found is the root cast and the binding built.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binds R.layout.fragment_welcome_animated_step: an animation with a title and a message.
 */
public final class FragmentWelcomeAnimatedStepBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * What this view plays comes from the layout or from callers, not from this binding.
   */
  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private FragmentWelcomeAnimatedStepBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.animation = animation;
    this.message = message;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeAnimatedStepBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static FragmentWelcomeAnimatedStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params and bind() gets the root.
    View root = inflater.inflate(R.layout.fragment_welcome_animated_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeAnimatedStepBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the one that is missing.
    int id;
    // If only title is missing, id ends at R.id.title and the message reads "Missing required view
    // with ID: " followed by that resource's full name.
    missingId: {
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentWelcomeAnimatedStepBinding((LinearLayout) rootView, animation, message,
      title);
    }
    // getResourceName gives the package-qualified name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
