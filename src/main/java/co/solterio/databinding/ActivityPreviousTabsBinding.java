/*
 * Wraps the previous tabs layout and hands out its five kept views as final fields, typed as the
 * classes the screen expects. Both inflate overloads feed the inflated root to bind, which looks
 * up six ids in a fixed order and throws a NullPointerException naming the first absent one; only
 * a full pass reaches the private constructor.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.ConnectionError;
import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of the activity_previous_tabs layout (help's list of previous tabs). The
 * no-results text is required so the group has a view to show, but is not kept as a field.
 */
public final class ActivityPreviousTabsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConnectionError globalError;

  @NonNull
  public final Group noResultsGroup;

  @NonNull
  public final RecyclerView previousTabs;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final SolterioToolbar toolbar;

  private ActivityPreviousTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConnectionError globalError, @NonNull Group noResultsGroup,
      @NonNull TextView noResultsText, @NonNull RecyclerView previousTabs,
      @NonNull LottieAnimationView progress, @NonNull SolterioToolbar toolbar) {
    this.rootView = rootView;
    this.globalError = globalError;
    this.noResultsGroup = noResultsGroup;
    this.previousTabs = previousTabs;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviousTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, and its layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, or addView throws NullPointerException;
   * the root is inflated unattached so parent only supplies layout params.
   */
  @NonNull
  public static ActivityPreviousTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_previous_tabs, parent, false);
    // Attaching comes before bind, so if bind throws, the view is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviousTabsBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found breaks out, and its id names it in the error below.
    missingId: {
      id = R.id.global_error;
      ConnectionError globalError = ViewBindings.findChildViewById(rootView, id);
      if (globalError == null) {
        break missingId;
      }

      id = R.id.no_results_group;
      // A view with this id of any class other than Group throws ClassCastException here instead
      // of taking the missing-id path.
      Group noResultsGroup = ViewBindings.findChildViewById(rootView, id);
      if (noResultsGroup == null) {
        break missingId;
      }

      id = R.id.no_results_text;
      TextView noResultsText = ViewBindings.findChildViewById(rootView, id);
      if (noResultsText == null) {
        break missingId;
      }

      id = R.id.previous_tabs;
      RecyclerView previousTabs = ViewBindings.findChildViewById(rootView, id);
      if (previousTabs == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SolterioToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of activity_previous_tabs is not a
      // ConstraintLayout.
      return new ActivityPreviousTabsBinding((ConstraintLayout) rootView, globalError,
          noResultsGroup, noResultsText, previousTabs, progress, toolbar);
    }
    // Resolves the id where the walk stopped, e.g. a missing previous_tabs gives a name ending in
    // id/previous_tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
