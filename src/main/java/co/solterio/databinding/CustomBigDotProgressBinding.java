/*
 * Binds the views of an indicator with three states, progress, error and success, each drawn with
 * a circle and a text plus an icon or animated dots. inflate adds the layout's views under a
 * required parent and then binds that parent itself, so every lookup in bind searches the parent's
 * subtree. bind fetches the ten views in a fixed order and stops at the first missing one, naming
 * its id in a NullPointerException. The root is kept as a plain View, so no cast of the root can
 * fail here, unlike the bindings that cast to a layout type.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Objects;

/**
 * Binding for the custom_big_dot_progress layout, inflated into BigDotProgress: the progress, error
 * and success texts, circles and icons.
 */
public final class CustomBigDotProgressBinding {
  /**
   * Typed as View rather than a layout class because it is whatever parent was passed to inflate
   * or bind.
   */
  @NonNull
  private final View rootView;

  /**
   * Found by id among the root's descendants, so it is a separate view from the one getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View errorCircle;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final View progressCircle;

  /**
   * A Lottie view, so the progress state is an animation rather than a static image.
   */
  @NonNull
  public final LottieAnimationView progressDots;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final View successCircle;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final TextView successText;

  private CustomBigDotProgressBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull View errorCircle, @NonNull ImageView errorIcon, @NonNull TextView errorText,
      @NonNull View progressCircle, @NonNull LottieAnimationView progressDots,
      @NonNull TextView progressText, @NonNull View successCircle, @NonNull ImageView successIcon,
      @NonNull TextView successText) {
    this.rootView = rootView;
    this.container = container;
    this.errorCircle = errorCircle;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
    this.progressCircle = progressCircle;
    this.progressDots = progressDots;
    this.progressText = progressText;
    this.successCircle = successCircle;
    this.successIcon = successIcon;
    this.successText = successText;
  }

  /**
   * The parent the layout was inflated into.
   */
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated straight into parent and the whole parent is bound, so parent
   * must not be null and becomes the searched root.
   */
  @NonNull
  public static CustomBigDotProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a message naming parent, instead of letting a null parent reach inflation
    // and bind.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null parent, so the layout's views become
    // children of parent.
    inflater.inflate(R.layout.custom_big_dot_progress, parent);
    // Binding the parent means getRoot returns the caller's own ViewGroup, not a new view.
    return CustomBigDotProgressBinding.bind(parent);
  }

  @NonNull
  public static CustomBigDotProgressBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the one that is missing.
    int id;
    // Lookups run in declaration order. For example, if error_icon is absent, container and
    // error_circle are found first, id is left at R.id.error_icon, and the exception names that
    // view.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.error_circle;
      View errorCircle = ViewBindings.findChildViewById(rootView, id);
      if (errorCircle == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.progress_circle;
      View progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.progress_dots;
      LottieAnimationView progressDots = ViewBindings.findChildViewById(rootView, id);
      if (progressDots == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.success_circle;
      View successCircle = ViewBindings.findChildViewById(rootView, id);
      if (successCircle == null) {
        break missingId;
      }

      id = R.id.success_icon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.success_text;
      TextView successText = ViewBindings.findChildViewById(rootView, id);
      if (successText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed, and the root is stored without a cast.
      return new CustomBigDotProgressBinding(rootView, container, errorCircle, errorIcon, errorText,
      progressCircle, progressDots, progressText, successCircle, successIcon, successText);
    }
    // getResourceName turns the id that failed into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
