/*
 * Wraps the views of the activity_help_issues layout in one object, so callers reach them through
 * typed final fields instead of repeated id lookups. Both inflate overloads build the view tree
 * from the layout resource and pass its root to bind. bind looks up fourteen ids in a fixed order,
 * throws at the first one it cannot find, and otherwise hands every found view to the private
 * constructor. The object keeps no other state: its fields point into the single tree returned by
 * getRoot.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.ConnectionError;
import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.app.core.ui.StatusBarGap;
import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Instances come only from bind, either directly or through inflate, so every field is non-null
 * once an instance exists and never changes afterwards.
 */
public final class ActivityHelpIssuesBinding {
  /**
   * Root of the bound tree, exposed through getRoot. bind casts the given view to
   * ConstraintLayout, so a layout with another root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView date;

  @NonNull
  public final ConnectionError globalError;

  @NonNull
  public final Group historyTabGroup;

  @NonNull
  public final RecyclerView issues;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final SolterioToolbar toolbar;

  /**
   * Receives every view bind found, including issuesTitle, separatorIssuesTitleBottom,
   * statusBarGap and topGap. Those four are only checked for presence and are not stored, so no
   * field reaches them.
   */
  private ActivityHelpIssuesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull TextView date, @NonNull ConnectionError globalError,
      @NonNull Group historyTabGroup, @NonNull RecyclerView issues,
      @NonNull TextView issuesTitle, @NonNull ImageView logo, @NonNull TextView name,
      @NonNull LottieAnimationView progress, @NonNull View separatorIssuesTitleBottom,
      @NonNull StatusBarGap statusBarGap, @NonNull TextView title, @NonNull SolterioToolbar toolbar,
      @NonNull StatusBarGap topGap) {
    this.rootView = rootView;
    this.amount = amount;
    this.date = date;
    this.globalError = globalError;
    this.historyTabGroup = historyTabGroup;
    this.issues = issues;
    this.logo = logo;
    this.name = name;
    this.progress = progress;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the new root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the inflater uses parent only to build layout params for the new root.
    // Passing true would make inflate return parent instead, and bind would then search the wrong
    // tree, so attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_help_issues, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpIssuesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the one that is missing.
    int id;
    // Each lookup sets id first and breaks out of this block on a null result. Control therefore
    // reaches the error code after the block only when a view is missing, with id naming it. If
    // both date and logo are absent, date is checked first, so the message names date.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.global_error;
      ConnectionError globalError = ViewBindings.findChildViewById(rootView, id);
      if (globalError == null) {
        break missingId;
      }

      id = R.id.history_tab_group;
      Group historyTabGroup = ViewBindings.findChildViewById(rootView, id);
      if (historyTabGroup == null) {
        break missingId;
      }

      id = R.id.issues;
      RecyclerView issues = ViewBindings.findChildViewById(rootView, id);
      if (issues == null) {
        break missingId;
      }

      id = R.id.issues_title;
      TextView issuesTitle = ViewBindings.findChildViewById(rootView, id);
      if (issuesTitle == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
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

      id = R.id.separator_issues_title_bottom;
      View separatorIssuesTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorIssuesTitleBottom == null) {
        break missingId;
      }

      id = R.id.status_bar_gap;
      StatusBarGap statusBarGap = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGap == null) {
        break missingId;
      }

      // The title id is read from butterknife.R rather than the app's R class, so the lookup
      // matches whatever view carries that id value.
      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SolterioToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_gap;
      StatusBarGap topGap = ViewBindings.findChildViewById(rootView, id);
      if (topGap == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view. The argument order must match the
      // constructor's parameter order.
      return new ActivityHelpIssuesBinding((ConstraintLayout) rootView, amount, date, globalError,
          historyTabGroup, issues, issuesTitle, logo, name, progress, separatorIssuesTitleBottom,
          statusBarGap, title, toolbar, topGap);
    }
    // getResourceName turns the int id into a package:type/entry name, so a missing date view is
    // reported with an id/date entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding stops here and no partially filled object is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
