/*
 * Binds the help screen layout to typed view references. inflate builds the tree from
 * activity_help, attaches it to the parent only on request, and passes it to bind. bind checks
 * twenty-seven child ids in alphabetical order and fails on the first one that is absent. When all
 * are present, the binding is built around a ConstraintLayout root and exposes fourteen views,
 * including two ConstraintLayout groups and a Lottie progress animation. The other thirteen views
 * are looked up only to confirm they exist.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.ConnectionError;
import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.app.core.ui.StatusBarGap;
import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ActivityHelpBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, after the cast.
   */
  private final ConstraintLayout rootView;

  public final TextView account;

  public final TextView amount;

  public final TextView date;

  public final ConnectionError globalError;

  public final TextView howToUse;

  public final Button issueWithLastTab;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references.
   * noTabsGroup works the same way for its own set of views.
   */
  public final Group lastTabGroup;

  public final ImageView logo;

  public final TextView name;

  public final Group noTabsGroup;

  public final TextView payments;

  public final TextView previousTabs;

  public final LottieAnimationView progress;

  public final SolterioToolbar toolbar;

  /**
   * Takes the root plus all twenty-seven children. additionalTopics, barrier, noTabs,
   * noTabsLayout, openYourTab, the five separators, statusBarGap, title and topGap are not stored.
   */
  private ActivityHelpBinding(ConstraintLayout rootView, TextView account,
      TextView additionalTopics, TextView amount, Barrier barrier,
      TextView date, ConnectionError globalError, TextView howToUse,
      Button issueWithLastTab, Group lastTabGroup, ImageView logo,
      TextView name, TextView noTabs, Group noTabsGroup,
      View noTabsLayout, TextView openYourTab, TextView payments,
      TextView previousTabs, LottieAnimationView progress,
      View separatorAccountTop, View separatorHowToUseBottom,
      View separatorHowToUseTop, View separatorPaymentsTop,
      View separatorPreviousTabsTop, StatusBarGap statusBarGap,
      TextView title, SolterioToolbar toolbar, StatusBarGap topGap) {
    this.rootView = rootView;
    this.account = account;
    this.amount = amount;
    this.date = date;
    this.globalError = globalError;
    this.howToUse = howToUse;
    this.issueWithLastTab = issueWithLastTab;
    this.lastTabGroup = lastTabGroup;
    this.logo = logo;
    this.name = name;
    this.noTabsGroup = noTabsGroup;
    this.payments = payments;
    this.previousTabs = previousTabs;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityHelpBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  public static ActivityHelpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and the parent is null, addView throws NullPointerException. If it
    // is false, attaching is left to the caller.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHelpBinding bind(View rootView) {
    // Each lookup stores its id first, so when a view is missing the break leaves id naming it. If
    // both toolbar and top_gap were missing, the message would name toolbar because it is checked
    // first.
    int id;
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.additional_topics;
      TextView additionalTopics = ViewBindings.findChildViewById(rootView, id);
      if (additionalTopics == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // Barrier and the Group views are layout helpers with no visible content, but a missing one
      // still fails the bind like any other view.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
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

      id = R.id.how_to_use;
      TextView howToUse = ViewBindings.findChildViewById(rootView, id);
      if (howToUse == null) {
        break missingId;
      }

      id = R.id.issue_with_last_tab;
      Button issueWithLastTab = ViewBindings.findChildViewById(rootView, id);
      if (issueWithLastTab == null) {
        break missingId;
      }

      id = R.id.last_tab_group;
      Group lastTabGroup = ViewBindings.findChildViewById(rootView, id);
      if (lastTabGroup == null) {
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

      id = R.id.no_tabs;
      TextView noTabs = ViewBindings.findChildViewById(rootView, id);
      if (noTabs == null) {
        break missingId;
      }

      id = R.id.no_tabs_group;
      Group noTabsGroup = ViewBindings.findChildViewById(rootView, id);
      if (noTabsGroup == null) {
        break missingId;
      }

      id = R.id.no_tabs_layout;
      View noTabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noTabsLayout == null) {
        break missingId;
      }

      id = R.id.open_your_tab;
      TextView openYourTab = ViewBindings.findChildViewById(rootView, id);
      if (openYourTab == null) {
        break missingId;
      }

      id = R.id.payments;
      TextView payments = ViewBindings.findChildViewById(rootView, id);
      if (payments == null) {
        break missingId;
      }

      id = R.id.previous_tabs;
      TextView previousTabs = ViewBindings.findChildViewById(rootView, id);
      if (previousTabs == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.separator_account_top;
      View separatorAccountTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorAccountTop == null) {
        break missingId;
      }

      id = R.id.separator_how_to_use_bottom;
      View separatorHowToUseBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorHowToUseBottom == null) {
        break missingId;
      }

      id = R.id.separator_how_to_use_top;
      View separatorHowToUseTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorHowToUseTop == null) {
        break missingId;
      }

      id = R.id.separator_payments_top;
      View separatorPaymentsTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorPaymentsTop == null) {
        break missingId;
      }

      id = R.id.separator_previous_tabs_top;
      View separatorPreviousTabsTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorPreviousTabsTop == null) {
        break missingId;
      }

      // statusBarGap and topGap share the StatusBarGap type but are separate views with separate
      // ids, and both must be present.
      id = R.id.status_bar_gap;
      StatusBarGap statusBarGap = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGap == null) {
        break missingId;
      }

      id = R.id.title;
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

      // The root is cast to ConstraintLayout, so a layout with a different root type throws
      // ClassCastException here.
      return new ActivityHelpBinding((ConstraintLayout) rootView, account, additionalTopics, amount,
          barrier, date, globalError, howToUse, issueWithLastTab, lastTabGroup, logo, name, noTabs,
          noTabsGroup, noTabsLayout, openYourTab, payments, previousTabs, progress,
          separatorAccountTop, separatorHowToUseBottom, separatorHowToUseTop, separatorPaymentsTop,
          separatorPreviousTabsTop, statusBarGap, title, toolbar, topGap);
    }
    // Reached only after a break. getResourceName converts the numeric id into a readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
