/*
 * Wraps the location screen's inflated layout and hands out its four required child views as final
 * fields. Both inflate overloads end in bind, which looks the views up in a fixed order and throws
 * on the first one absent, so a binding that exists always has every field set.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.BigDotProgress;
import co.solterio.app.core.ui.ConnectionError;
import co.solterio.rooamapp.R;

/**
 * Binds R.layout.activity_location, whose root is a FrameLayout holding the screen container, the
 * error view and the tab progress overlay.
 */
public final class ActivityLocationBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BigDotProgress bigDotProgress;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ConnectionError globalError;

  /**
   * Typed as plain View, so bind accepts whatever view class carries this id.
   */
  @NonNull
  public final View overlay;

  private ActivityLocationBinding(@NonNull FrameLayout rootView,
      @NonNull BigDotProgress bigDotProgress, @NonNull FrameLayout content,
      @NonNull ConnectionError globalError, @NonNull View overlay) {
    this.rootView = rootView;
    this.bigDotProgress = bigDotProgress;
    this.content = content;
    this.globalError = globalError;
    this.overlay = overlay;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root comes back detached, and its layout_ attributes are not turned
   * into layout params.
   */
  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params and bind() gets the root.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    // addView runs before bind, so if bind throws, the broken view is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the one that is missing.
    int id;
    missingId: {
      id = R.id.big_dot_progress;
      // findChildViewById searches the children of rootView; a view here of another class throws
      // ClassCastException on this assignment instead of breaking out.
      BigDotProgress bigDotProgress = ViewBindings.findChildViewById(rootView, id);
      if (bigDotProgress == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.global_error;
      ConnectionError globalError = ViewBindings.findChildViewById(rootView, id);
      if (globalError == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityLocationBinding((FrameLayout) rootView, bigDotProgress, content,
      globalError, overlay);
    }
    // Turns the int id into a readable name, such as one ending in id/global_error, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
