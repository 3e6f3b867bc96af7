/*
 * Gives typed access to the views of the activity_issue layout: description, details, name, scroll
 * and toolbar are exposed as final fields. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up eight ids in order and throws naming the first missing one.
 * globalError, progress and topGap must be present but are not kept.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.ConnectionError;
import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ActivityIssueBinding {
  /**
   * Root of the tree; bind casts it to ConstraintLayout, so another root type throws a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final EditText details;

  @NonNull
  public final TextView name;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final SolterioToolbar toolbar;

  /**
   * The globalError, progress and topGap parameters are checked by bind but not assigned to any
   * field.
   */
  private ActivityIssueBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull EditText details, @NonNull ConnectionError globalError, @NonNull TextView name,
      @NonNull LottieAnimationView progress, @NonNull NestedScrollView scroll,
      @NonNull SolterioToolbar toolbar, @NonNull View topGap) {
    this.rootView = rootView;
    this.description = description;
    this.details = details;
    this.name = name;
    this.scroll = scroll;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new layout's root, which bind needs; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_issue, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssueBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the one that is missing.
    int id;
    // A null lookup breaks out with id set, so the message names the first missing view in this
    // order.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.details;
      // details must be an EditText or subclass; any other class with this id makes bind throw a
      // ClassCastException.
      EditText details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.global_error;
      ConnectionError globalError = ViewBindings.findChildViewById(rootView, id);
      if (globalError == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SolterioToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_gap;
      // topGap is looked up as a plain View, so any view class carrying this id satisfies the
      // check.
      View topGap = ViewBindings.findChildViewById(rootView, id);
      if (topGap == null) {
        break missingId;
      }

      return new ActivityIssueBinding((ConstraintLayout) rootView, description, details,
          globalError, name, progress, scroll, toolbar, topGap);
    }
    // Turns the id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
