/*
 * Wraps a welcome step layout that has no child views to look up, keeping only its LinearLayout
 * root. Both inflate forms end in bind, which rejects a null root and then casts it.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.solterio.rooamapp.R;

/**
 * Binds R.layout.fragment_welcome_first_step, whose content is static; only the root is kept.
 */
public final class FragmentWelcomeFirstStepBinding {
  /**
   * Set once, and it is the only view this binding holds.
   */
  @NonNull
  private final LinearLayout rootView;

  private FragmentWelcomeFirstStepBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root stays detached and takes no parent layout params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static FragmentWelcomeFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params and bind() gets the root.
    View root = inflater.inflate(R.layout.fragment_welcome_first_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeFirstStepBinding bind(@NonNull View rootView) {
    // The layout has no child views to look up, so only a missing root can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new FragmentWelcomeFirstStepBinding((LinearLayout) rootView);
  }
}
