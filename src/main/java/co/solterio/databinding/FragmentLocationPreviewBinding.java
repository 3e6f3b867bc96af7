/*
 * Binds the location preview layout, whose root is a LinearLayout, and holds its name, brief,
 * logo, image, close control, more link, warning, button and two visibility groups in final
 * fields. Either inflate overload inflates R.layout.fragment_location_preview and passes the root
 * to bind. bind resolves 15 ids in a fixed order and constructs the object only when all of them
 * exist, otherwise it throws and names the first missing id. The root is returned by getRoot.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.ProgressButton;
import co.solterio.rooamapp.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentLocationPreviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brief;

  @NonNull
  public final ProgressButton button;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView image;

  /**
   * One of two ConstraintLayout Groups in this layout, imageGroup and noImageGroup. Setting a
   * group's visibility applies it to every view the group references, so the caller can switch
   * between the two arrangements with two calls.
   */
  @NonNull
  public final Group imageGroup;

  /**
   * ShapeableImageView is the Material Components image view that draws its content clipped to a
   * shape appearance.
   */
  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final TextView more;

  @NonNull
  public final View moreLeft;

  @NonNull
  public final TextView name;

  @NonNull
  public final Group noImageGroup;

  /**
   * Exposed as a plain View because only its visibility or size matters to the caller, not any
   * view-specific behaviour.
   */
  @NonNull
  public final View noImageTopGap;

  @NonNull
  public final TextView warningText;

  /**
   * Called only from bind after every argument has passed a null check. Some arguments, such as
   * previewContent and noImageCloseIcon, are checked but not kept as fields.
   */
  private FragmentLocationPreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView brief,
      @NonNull ProgressButton button, @NonNull ImageView close, @NonNull ImageView image,
      @NonNull Group imageGroup, @NonNull ShapeableImageView logo, @NonNull TextView more,
      @NonNull View moreLeft, @NonNull TextView name, @NonNull View noImageBottomGap,
      @NonNull ImageView noImageCloseIcon, @NonNull Group noImageGroup,
      @NonNull View noImageTopGap, @NonNull ConstraintLayout previewContent,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.brief = brief;
    this.button = button;
    this.close = close;
    this.image = image;
    this.imageGroup = imageGroup;
    this.logo = logo;
    this.more = more;
    this.moreLeft = moreLeft;
    this.name = name;
    this.noImageGroup = noImageGroup;
    this.noImageTopGap = noImageTopGap;
    this.warningText = warningText;
  }

  /**
   * Returns the LinearLayout that bind was given, already cast.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root's declared layout params are not applied until
   * it is placed in a container.
   */
  @NonNull
  public static FragmentLocationPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, otherwise parent.addView
   * fails.
   */
  @NonNull
  public static FragmentLocationPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand keeps the returned root equal
    // to the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.fragment_location_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a LinearLayout whose descendants include all 15 ids below.
   */
  @NonNull
  public static FragmentLocationPreviewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block past the return, and execution reaches the throw
    // with id still holding the failing id.
    missingId: {
      id = R.id.brief;
      TextView brief = ViewBindings.findChildViewById(rootView, id);
      if (brief == null) {
        break missingId;
      }

      id = R.id.button;
      ProgressButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_group;
      Group imageGroup = ViewBindings.findChildViewById(rootView, id);
      if (imageGroup == null) {
        break missingId;
      }

      id = R.id.logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_left;
      View moreLeft = ViewBindings.findChildViewById(rootView, id);
      if (moreLeft == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.no_image_bottom_gap;
      View noImageBottomGap = ViewBindings.findChildViewById(rootView, id);
      if (noImageBottomGap == null) {
        break missingId;
      }

      id = R.id.no_image_close_icon;
      ImageView noImageCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (noImageCloseIcon == null) {
        break missingId;
      }

      id = R.id.no_image_group;
      Group noImageGroup = ViewBindings.findChildViewById(rootView, id);
      if (noImageGroup == null) {
        break missingId;
      }

      id = R.id.no_image_top_gap;
      View noImageTopGap = ViewBindings.findChildViewById(rootView, id);
      if (noImageTopGap == null) {
        break missingId;
      }

      // previewContent must exist for binding to succeed, though it is only passed to the
      // constructor.
      id = R.id.preview_content;
      ConstraintLayout previewContent = ViewBindings.findChildViewById(rootView, id);
      if (previewContent == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // Cast after all lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentLocationPreviewBinding((LinearLayout) rootView, brief, button, close,
          image, imageGroup, logo, more, moreLeft, name, noImageBottomGap, noImageCloseIcon,
          noImageGroup, noImageTopGap, previewContent, warningText);
    }
    // Example: if no_image_group is missing but every earlier id is present, the message ends with
    // a resource name of the form id/no_image_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
