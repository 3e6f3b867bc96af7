/*
 * Gives typed access to the views of the fragment_home layout, either by inflating that layout or
 * by wrapping a view tree that already exists. Both inflate overloads end in bind, which resolves
 * every required child by id and builds the binding only when all of them are found. A layout
 * missing any listed id therefore fails at once instead of yielding null fields. The instance only
 * holds references into the view tree, and getRoot hands back the same root view that bind
 * received.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Instances come only from bind, since the constructor is private, and each public field is set
 * once and never reassigned.
 */
public final class FragmentHomeBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aura;

  @NonNull
  public final ConnectionError globalError;

  @NonNull
  public final Button locationButton;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final RecyclerView locations;

  @NonNull
  public final TextView noResults;

  @NonNull
  public final View noResultsGap;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final ImageView searchBackIcon;

  @NonNull
  public final ImageView searchClearIcon;

  @NonNull
  public final LottieAnimationView searchProgress;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final SolterioToolbar toolbar;

  /**
   * A ConstraintLayout Group, so a visibility change made on it applies to every view it
   * references.
   */
  @NonNull
  public final Group turnOnYourLocationGroup;

  /**
   * Receives every view bind found, including locationTitle, logo and statusBarGap, which get no
   * field here; the argument order must match the call at the end of bind.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aura,
      @NonNull ConnectionError globalError, @NonNull Button locationButton,
      @NonNull TextView locationText, @NonNull TextView locationTitle,
      @NonNull RecyclerView locations, @NonNull ImageView logo, @NonNull TextView noResults,
      @NonNull View noResultsGap, @NonNull FrameLayout overlay,
      @NonNull LottieAnimationView progress, @NonNull FrameLayout progressLayout,
      @NonNull LinearLayout search, @NonNull ImageView searchBackIcon,
      @NonNull ImageView searchClearIcon, @NonNull LottieAnimationView searchProgress,
      @NonNull EditText searchText, @NonNull StatusBarGap statusBarGap,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull SolterioToolbar toolbar,
      @NonNull Group turnOnYourLocationGroup) {
    this.rootView = rootView;
    this.aura = aura;
    this.globalError = globalError;
    this.locationButton = locationButton;
    this.locationText = locationText;
    this.locations = locations;
    this.noResults = noResults;
    this.noResultsGap = noResultsGap;
    this.overlay = overlay;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.search = search;
    this.searchBackIcon = searchBackIcon;
    this.searchClearIcon = searchClearIcon;
    this.searchProgress = searchProgress;
    this.searchText = searchText;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.turnOnYourLocationGroup = turnOnYourLocationGroup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a parent
   * until it is added somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets parent supply layout params, and it makes
    // inflate return the layout root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a lookup fails the root is already inside parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up every required child view; on failure id holds the one that is missing.
    int id;
    // Each step sets id before it searches, so a break leaves the first missing id in id; with
    // both aura and toolbar absent, the error names aura because it is checked first.
    missingId: {
      id = R.id.aura;
      ImageView aura = ViewBindings.findChildViewById(rootView, id);
      if (aura == null) {
        break missingId;
      }

      id = R.id.global_error;
      ConnectionError globalError = ViewBindings.findChildViewById(rootView, id);
      if (globalError == null) {
        break missingId;
      }

      id = R.id.location_button;
      Button locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // locationTitle, logo and statusBarGap are checked like the other views, so the layout must
      // contain them even though the binding exposes no field for them.
      id = R.id.location_title;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.locations;
      RecyclerView locations = ViewBindings.findChildViewById(rootView, id);
      if (locations == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.no_results;
      TextView noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.no_results_gap;
      View noResultsGap = ViewBindings.findChildViewById(rootView, id);
      if (noResultsGap == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.search;
      LinearLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_back_icon;
      ImageView searchBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchBackIcon == null) {
        break missingId;
      }

      id = R.id.search_clear_icon;
      ImageView searchClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchClearIcon == null) {
        break missingId;
      }

      id = R.id.search_progress;
      LottieAnimationView searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.status_bar_gap;
      StatusBarGap statusBarGap = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGap == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SolterioToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.turn_on_your_location_group;
      Group turnOnYourLocationGroup = ViewBindings.findChildViewById(rootView, id);
      if (turnOnYourLocationGroup == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view error.
      return new FragmentHomeBinding((ConstraintLayout) rootView, aura, globalError, locationButton,
          locationText, locationTitle, locations, logo, noResults, noResultsGap, overlay, progress,
          progressLayout, search, searchBackIcon, searchClearIcon, searchProgress, searchText,
          statusBarGap, swipeRefreshLayout, toolbar, turnOnYourLocationGroup);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in something like id/aura instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
