/*
 * Wraps the inflated location screen layout, whose root is a FrameLayout, and holds its text,
 * buttons, images, hours list, map overlay, progress animation, scroll view, toolbar and warning
 * views in final fields. Either inflate overload creates the layout from
 * R.layout.fragment_location and hands the root to bind. bind looks up 26 ids and builds the
 * object only when all of them exist. After that, the caller reaches views through the fields and
 * the whole tree through getRoot. No field is reassigned after construction.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.ProgressButton;
import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.app.core.ui.StatusBarGap;
import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentLocationBinding {
  /**
   * The inflated layout's top-level view, exposed through getRoot so a fragment can return it as
   * its content view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final Button addressButton;

  @NonNull
  public final FrameLayout bottomWarning;

  @NonNull
  public final TextView brief;

  /**
   * ProgressButton is the app's own view class. The binding only finds it and exposes it.
   */
  @NonNull
  public final ProgressButton button;

  @NonNull
  public final Button callButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final View mapOverlay;

  @NonNull
  public final TextView name;

  /**
   * The binding sets no adapter or layout manager. A RecyclerView shows no rows until the caller
   * supplies them.
   */
  @NonNull
  public final RecyclerView openHours;

  @NonNull
  public final View overlay;

  @NonNull
  public final Button primaryButton;

  /**
   * Lottie animation view found by id. Starting, stopping and showing it are left to the caller.
   */
  @NonNull
  public final LottieAnimationView progress;

  /**
   * Because this field is exposed, callers can control the scroll position of the screen's content
   * directly.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final Button seeFullWeekButton;

  @NonNull
  public final TextView status;

  @NonNull
  public final SolterioToolbar toolbar;

  @NonNull
  public final TextView warningText;

  /**
   * Receives every view that bind checked, including the guidelines, the map container and the
   * status bar gap, and stores the root plus the subset assigned below as fields.
   */
  private FragmentLocationBinding(@NonNull FrameLayout rootView, @NonNull TextView aboutText,
      @NonNull TextView aboutTitle, @NonNull Button addressButton,
      @NonNull FrameLayout bottomWarning, @NonNull TextView brief,
      @NonNull View briefBottomGap, @NonNull ProgressButton button, @NonNull Button callButton,
      @NonNull ImageView image, @NonNull Guideline leftline, @NonNull ImageView logo,
      @NonNull FrameLayout map, @NonNull View mapOverlay, @NonNull TextView name,
      @NonNull RecyclerView openHours, @NonNull TextView openHoursTitle, @NonNull View overlay,
      @NonNull Button primaryButton, @NonNull LottieAnimationView progress,
      @NonNull Guideline rightline, @NonNull NestedScrollView scroll,
      @NonNull Button seeFullWeekButton, @NonNull TextView status, @NonNull StatusBarGap statusBarGap,
      @NonNull SolterioToolbar toolbar, @NonNull TextView warningText) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.addressButton = addressButton;
    this.bottomWarning = bottomWarning;
    this.brief = brief;
    this.button = button;
    this.callButton = callButton;
    this.image = image;
    this.logo = logo;
    this.mapOverlay = mapOverlay;
    this.name = name;
    this.openHours = openHours;
    this.overlay = overlay;
    this.primaryButton = primaryButton;
    this.progress = progress;
    this.scroll = scroll;
    this.seeFullWeekButton = seeFullWeekButton;
    this.status = status;
    this.toolbar = toolbar;
    this.warningText = warningText;
  }

  /**
   * Returns the same FrameLayout that bind received, already cast.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater ignores the layout parameters declared on the root element,
   * so the root's size falls back to whatever container it is later added to.
   */
  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it.
   */
  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params that
    // suit the parent while this method decides separately whether to attach.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing id, the new view is
    // already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Can throw NullPointerException if the inflated layout lacks any of the ids that bind
    // requires.
    return bind(root);
  }

  /**
   * Precondition: rootView is a FrameLayout whose descendants carry all 26 ids below, each of the
   * stated view class.
   */
  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the error path. Reaching the return means every view was
    // found.
    missingId: {
      id = R.id.about_text;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.address_button;
      Button addressButton = ViewBindings.findChildViewById(rootView, id);
      if (addressButton == null) {
        break missingId;
      }

      id = R.id.bottom_warning;
      FrameLayout bottomWarning = ViewBindings.findChildViewById(rootView, id);
      if (bottomWarning == null) {
        break missingId;
      }

      id = R.id.brief;
      TextView brief = ViewBindings.findChildViewById(rootView, id);
      if (brief == null) {
        break missingId;
      }

      id = R.id.brief_bottom_gap;
      View briefBottomGap = ViewBindings.findChildViewById(rootView, id);
      if (briefBottomGap == null) {
        break missingId;
      }

      id = R.id.button;
      ProgressButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.call_button;
      Button callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The leftline and rightline guidelines must be present even though no field exposes them,
      // because each failed lookup stops the binding.
      id = R.id.leftline;
      Guideline leftline = ViewBindings.findChildViewById(rootView, id);
      if (leftline == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // map is looked up as a FrameLayout container and checked like the rest, though no field
      // keeps it.
      id = R.id.map;
      FrameLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_overlay;
      View mapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlay == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.open_hours;
      RecyclerView openHours = ViewBindings.findChildViewById(rootView, id);
      if (openHours == null) {
        break missingId;
      }

      id = R.id.open_hours_title;
      TextView openHoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (openHoursTitle == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rightline;
      Guideline rightline = ViewBindings.findChildViewById(rootView, id);
      if (rightline == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.see_full_week_button;
      Button seeFullWeekButton = ViewBindings.findChildViewById(rootView, id);
      if (seeFullWeekButton == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // StatusBarGap is the app's own view class, and it is required here like every other child.
      id = R.id.status_bar_gap;
      StatusBarGap statusBarGap = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGap == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SolterioToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a FrameLayout. This cast is
      // reached only after all lookups succeed.
      return new FragmentLocationBinding((FrameLayout) rootView, aboutText, aboutTitle,
          addressButton, bottomWarning, brief, briefBottomGap, button, callButton, image, leftline,
          logo, map, mapOverlay, name, openHours, openHoursTitle, overlay, primaryButton, progress,
          rightline, scroll, seeFullWeekButton, status, statusBarGap, toolbar, warningText);
    }
    // id still holds the first id, in lookup order, that had no matching view. For example, a
    // missing see_full_week_button yields a name ending in id/see_full_week_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing fast means a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
