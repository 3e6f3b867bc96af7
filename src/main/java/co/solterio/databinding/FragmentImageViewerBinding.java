/*
 * Wraps the fragment_image_viewer layout so callers get its pager, page number text, retry image
 * and toolbar as typed fields. Both inflate overloads end in bind, which finds each required child
 * by id and throws an exception naming the first absent one. A partial layout therefore never
 * produces a binding.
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
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.app.core.ui.StatusBarGap;
import co.solterio.rooamapp.R;

public final class FragmentImageViewerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager imagePager;

  @NonNull
  public final TextView pageNumber;

  @NonNull
  public final ImageView retryImage;

  @NonNull
  public final SolterioToolbar toolbar;

  /**
   * statusBarGap is passed in but not stored; bind still requires the layout to contain it.
   */
  private FragmentImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager imagePager, @NonNull TextView pageNumber, @NonNull ImageView retryImage,
      @NonNull StatusBarGap statusBarGap, @NonNull SolterioToolbar toolbar) {
    this.rootView = rootView;
    this.imagePager = imagePager;
    this.pageNumber = pageNumber;
    this.retryImage = retryImage;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself and still lets parent supply
    // layout params; attaching happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageViewerBinding bind(@NonNull View rootView) {
    // Looks up every required child view; on failure id holds the one that is missing.
    int id;
    // Lookups follow the order below, so when several ids are missing only the first one, counting
    // from image_pager, is reported.
    missingId: {
      id = R.id.image_pager;
      ViewPager imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.page_number;
      TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      id = R.id.retry_image;
      ImageView retryImage = ViewBindings.findChildViewById(rootView, id);
      if (retryImage == null) {
        break missingId;
      }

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

      // The ConstraintLayout cast runs after all lookups pass, so a root of another type fails
      // with ClassCastException, not with the missing-view message.
      return new FragmentImageViewerBinding((ConstraintLayout) rootView, imagePager, pageNumber,
          retryImage, statusBarGap, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
