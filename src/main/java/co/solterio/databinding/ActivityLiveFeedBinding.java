/*
 * Binds the activity_live_feed layout, whose root is a FrameLayout, exposing bigDotProgress and
 * overlay as fields. bind requires three ids, checked in order, and throws naming the first
 * missing one. The content frame must exist but is not stored.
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
import co.solterio.rooamapp.R;

public final class ActivityLiveFeedBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BigDotProgress bigDotProgress;

  @NonNull
  public final View overlay;

  /**
   * content is checked by bind but not assigned, so it stays reachable only by searching from
   * getRoot.
   */
  private ActivityLiveFeedBinding(@NonNull FrameLayout rootView,
      @NonNull BigDotProgress bigDotProgress, @NonNull FrameLayout content,
      @NonNull View overlay) {
    this.rootView = rootView;
    this.bigDotProgress = bigDotProgress;
    this.overlay = overlay;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root rather than parent, which is what bind casts and
    // searches.
    View root = inflater.inflate(R.layout.activity_live_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveFeedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the one that is missing.
    int id;
    // Order matters for the error: if both big_dot_progress and overlay are missing,
    // big_dot_progress is reported.
    missingId: {
      id = R.id.big_dot_progress;
      BigDotProgress bigDotProgress = ViewBindings.findChildViewById(rootView, id);
      if (bigDotProgress == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws a ClassCastException if the layout's root is
      // another type.
      return new ActivityLiveFeedBinding((FrameLayout) rootView, bigDotProgress, content, overlay);
    }
    // Produces the package:type/entry name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
