/*
 * Wraps the FrameLayout root of the welcome activity's layout and hands it out through getRoot.
 * Both inflate overloads end in bind, which only checks the root for null and casts it. A root of
 * another type therefore fails with ClassCastException in bind.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.solterio.rooamapp.R;

/**
 * Binds R.layout.activity_welcome_to_solterio, whose content is static; only the root is kept.
 */
public final class ActivityWelcomeToSolterioBinding {
  /**
   * Set once by the constructor, and getRoot returns this same instance on every call.
   */
  @NonNull
  private final FrameLayout rootView;

  private ActivityWelcomeToSolterioBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeToSolterioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ActivityWelcomeToSolterioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params and bind() gets the root.
    View root = inflater.inflate(R.layout.activity_welcome_to_solterio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeToSolterioBinding bind(@NonNull View rootView) {
    // The layout has no child views to look up, so only a missing root can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new ActivityWelcomeToSolterioBinding((FrameLayout) rootView);
  }
}
