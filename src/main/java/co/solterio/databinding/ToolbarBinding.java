/*
 * Binds the toolbar layout to typed fields. Its ConstraintLayout root holds an action button with
 * a Lottie progress view, a help button, several image views, a Barrier and a title. inflate
 * builds the tree and passes its root to bind. bind checks nine children in a fixed order and
 * constructs the binding only when all are present. The first absent child stops the search and is
 * reported by its resource name in a NullPointerException.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ToolbarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LottieAnimationView actionButtonProgress;

  @NonNull
  public final Button actionHelp;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView actionSuccess;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView navigationIcon;

  @NonNull
  public final TextView title;

  private ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull LottieAnimationView actionButtonProgress, @NonNull Button actionHelp,
      @NonNull ImageView actionIcon, @NonNull ImageView actionSuccess, @NonNull Barrier barrier,
      @NonNull ImageView icon, @NonNull ImageView navigationIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtonProgress = actionButtonProgress;
    this.actionHelp = actionHelp;
    this.actionIcon = actionIcon;
    this.actionSuccess = actionSuccess;
    this.icon = icon;
    this.navigationIcon = navigationIcon;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. The addView call does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_button_progress;
      LottieAnimationView actionButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonProgress == null) {
        break missingId;
      }

      id = R.id.action_help;
      Button actionHelp = ViewBindings.findChildViewById(rootView, id);
      if (actionHelp == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.action_success;
      ImageView actionSuccess = ViewBindings.findChildViewById(rootView, id);
      if (actionSuccess == null) {
        break missingId;
      }

      // The barrier must be present too. If it is missing, binding fails here even when every
      // other view exists.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The icon and title ids are read from butterknife.R rather than the app's R, so the
      // layout's views must carry those ids.
      id = butterknife.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.navigation_icon;
      ImageView navigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationIcon == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast needs a ConstraintLayout root, so
      // any other root type throws ClassCastException here.
      return new ToolbarBinding((ConstraintLayout) rootView, actionButton, actionButtonProgress,
          actionHelp, actionIcon, actionSuccess, barrier, icon, navigationIcon, title);
    }
    // For example, if action_button through action_success are found but barrier is not, id is
    // R.id.barrier at the break and the message names barrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
