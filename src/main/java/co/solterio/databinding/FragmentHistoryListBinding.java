/*
 * Binds the fragment_history_list screen, a ConstraintLayout root holding a toolbar, a status bar
 * gap, a connection error view, the history_tabs RecyclerView, a no-results group with its title,
 * text and button, a swipe-refresh layout, an overlay, and a progress frame with its Lottie view.
 * bind requires all twelve children by id, checks them in a fixed order and throws naming the
 * first absent one. The fields hold history_tabs, the no-results button and group, both progress
 * views and the swipe-refresh layout, alongside getRoot. Both inflate overloads build the root
 * detached and then bind it.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.ConnectionError;
import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.app.core.ui.StatusBarGap;
import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentHistoryListBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView historyTabs;

  public final Button noResultsButton;

  public final Group noResultsGroup;

  public final LottieAnimationView progress;

  public final FrameLayout progressLayout;

  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentHistoryListBinding(ConstraintLayout rootView,
      ConnectionError globalError, RecyclerView historyTabs,
      Button noResultsButton, Group noResultsGroup,
      TextView noResultsText, TextView noResultsTitle, FrameLayout overlay,
      LottieAnimationView progress, FrameLayout progressLayout,
      StatusBarGap statusBarGap, SwipeRefreshLayout swipeRefreshLayout,
      SolterioToolbar toolbar) {
    this.rootView = rootView;
    this.historyTabs = historyTabs;
    this.noResultsButton = noResultsButton;
    this.noResultsGroup = noResultsGroup;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentHistoryListBinding bind(View rootView) {
    int id;
    // id tracks the view about to be looked up, so the throw below reports the first failure in
    // the order global_error, history_tabs, no_results_button, no_results_group, no_results_text,
    // no_results_title, overlay, progress, progress_layout, status_bar_gap, swipe_refresh_layout,
    // toolbar.
    missingId: {
      id = R.id.global_error;
      ConnectionError globalError = ViewBindings.findChildViewById(rootView, R.id.global_error);
      if (globalError == null) {
        break missingId;
      }

      id = R.id.history_tabs;
      RecyclerView historyTabs = ViewBindings.findChildViewById(rootView, R.id.history_tabs);
      if (historyTabs == null) {
        break missingId;
      }

      id = R.id.no_results_button;
      Button noResultsButton = ViewBindings.findChildViewById(rootView, R.id.no_results_button);
      if (noResultsButton == null) {
        break missingId;
      }

      id = R.id.no_results_group;
      // noResultsGroup is a ConstraintLayout Group helper, which controls the visibility of the
      // views it references rather than containing them, yet it is found by id like any other
      // child.
      Group noResultsGroup = ViewBindings.findChildViewById(rootView, R.id.no_results_group);
      if (noResultsGroup == null) {
        break missingId;
      }

      id = R.id.no_results_text;
      TextView noResultsText = ViewBindings.findChildViewById(rootView, R.id.no_results_text);
      if (noResultsText == null) {
        break missingId;
      }

      id = R.id.no_results_title;
      TextView noResultsTitle = ViewBindings.findChildViewById(rootView, R.id.no_results_title);
      if (noResultsTitle == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, R.id.progress_layout);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.status_bar_gap;
      // StatusBarGap, ConnectionError and SolterioToolbar are custom views, so the layout must use
      // those exact types under these ids.
      StatusBarGap statusBarGap = ViewBindings.findChildViewById(rootView, R.id.status_bar_gap);
      if (statusBarGap == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // Lookups search every descendant of rootView, so the swipe-refresh layout and any views
      // nested inside it are found at whatever depth they sit.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView,
          R.id.swipe_refresh_layout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SolterioToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // All twelve views are non-null by this point. The cast to ConstraintLayout is the last
      // check and fails with ClassCastException if the root has another type.
      return new FragmentHistoryListBinding((ConstraintLayout) rootView, globalError, historyTabs,
          noResultsButton, noResultsGroup, noResultsText, noResultsTitle, overlay, progress,
          progressLayout, statusBarGap, swipeRefreshLayout, toolbar);
    }
    // getResourceName renders the id as package:type/entry, which gives a readable name for the
    // missing view in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With a null parent, the inflated root gets no parent-derived LayoutParams and is not attached,
   * so the caller must attach it itself.
   */
  public static FragmentHistoryListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHistoryListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
