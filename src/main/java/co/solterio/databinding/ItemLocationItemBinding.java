/*
 * Binds the item_location_item layout to typed fields. Its ConstraintLayout root holds a shaped
 * logo image, two text views, and a Lottie animation inside a FrameLayout. inflate creates the
 * tree and delegates to bind. bind finds the five children in order and throws for the first one
 * missing. Each binding holds references into the one tree it was given, so every inflate call
 * yields a separate object over a fresh tree.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemLocationItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final TextView text;

  private ItemLocationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView logo, @NonNull TextView name,
      @NonNull LottieAnimationView progress, @NonNull FrameLayout progressLayout,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.logo = logo;
    this.name = name;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.text = text;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout params. addView attaches the
    // root when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // Unlike the other lookups, this id is read from butterknife.R. The layout's text view must
      // carry that id for binding to succeed.
      id = butterknife.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all five children exist. A root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new ItemLocationItemBinding((ConstraintLayout) rootView, logo, name, progress,
          progressLayout, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
