/*
 * Gives typed access to the main screen's five required views, found once by id and kept as final
 * fields. inflate builds the layout and always finishes in bind; bind walks the ids in order and
 * stops at the first absent one with a NullPointerException naming it, so no instance ever holds a
 * null view.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.BigDotProgress;
import co.solterio.rooamapp.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binds R.layout.activity_main: the screen container, the live feed container, the bottom navigation
 * and the tab progress overlay.
 */
public final class ActivityMainBinding {
  /**
   * Private, so the root is reachable only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BigDotProgress bigDotProgress;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout feed;

  /**
   * Plain View, so the layout may use any widget class for overlay.
   */
  @NonNull
  public final View overlay;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BigDotProgress bigDotProgress, @NonNull BottomNavigationView bottomNavigation,
      @NonNull FrameLayout content, @NonNull FrameLayout feed, @NonNull View overlay) {
    this.rootView = rootView;
    this.bigDotProgress = bigDotProgress;
    this.bottomNavigation = bottomNavigation;
    this.content = content;
    this.feed = feed;
    this.overlay = overlay;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached, with its layout_ attributes not
    // applied as params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params and bind() gets the root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // addView happens before bind, so a bind failure still leaves the root inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the one that is missing.
    int id;
    missingId: {
      id = R.id.big_dot_progress;
      BigDotProgress bigDotProgress = ViewBindings.findChildViewById(rootView, id);
      if (bigDotProgress == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      // findChildViewById looks among rootView's children; a match of the wrong class throws
      // ClassCastException here rather than reaching the missing-id path.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // content and feed are both FrameLayouts under distinct ids; if both are missing, content is
      // reported because it is checked first.
      id = R.id.feed;
      FrameLayout feed = ViewBindings.findChildViewById(rootView, id);
      if (feed == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, bigDotProgress, bottomNavigation,
      content, feed, overlay);
    }
    // Resolves the failing id to its resource name, e.g. one ending in id/bottom_navigation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
