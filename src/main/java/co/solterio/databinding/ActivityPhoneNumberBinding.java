/*
 * Binds the activity_phone_number layout, rooted in a ConstraintLayout, to typed views, either by
 * inflating it or by wrapping an existing tree. bind checks twelve ids in alphabetical order and
 * throws a NullPointerException naming the first one that is absent. Otherwise the private
 * constructor keeps the button, overlay, phone input and toolbar as public fields.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.PhoneNumberEditText;
import co.solterio.app.core.ui.ProgressButton;
import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.rooamapp.R;

public final class ActivityPhoneNumberBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressButton button;

  @NonNull
  public final View overlay;

  @NonNull
  public final PhoneNumberEditText phone;

  @NonNull
  public final SolterioToolbar toolbar;

  /**
   * Receives every looked-up view, including the two Guidelines, which are ConstraintLayout
   * helpers used to position other views. Only four views are stored in fields.
   */
  private ActivityPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressButton button, @NonNull ImageView flagIcon,
      @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineEnd, @NonNull View line,
      @NonNull View overlay, @NonNull PhoneNumberEditText phone, @NonNull View phoneFrame,
      @NonNull TextView phonePrefix, @NonNull TextView text, @NonNull TextView title,
      @NonNull SolterioToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.overlay = overlay;
    this.phone = phone;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. The parent, if given, only
    // supplies layout params at this step.
    View root = inflater.inflate(R.layout.activity_phone_number, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneNumberBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.button;
      ProgressButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.flag_icon;
      ImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      // Guidelines are looked up like any other view, so deleting one from the layout makes bind
      // fail.
      id = R.id.guideline_begin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.phone;
      // phone must be a PhoneNumberEditText; a plain EditText under this id fails the assignment
      // with ClassCastException.
      PhoneNumberEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_frame;
      View phoneFrame = ViewBindings.findChildViewById(rootView, id);
      if (phoneFrame == null) {
        break missingId;
      }

      id = R.id.phone_prefix;
      TextView phonePrefix = ViewBindings.findChildViewById(rootView, id);
      if (phonePrefix == null) {
        break missingId;
      }

      // The text and title ids are read from butterknife.R instead of the app's R, so the views in
      // the layout must carry the ids that class defines.
      id = butterknife.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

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

      // The cast requires the layout's root element to be a ConstraintLayout, matching the type of
      // the field and of getRoot.
      return new ActivityPhoneNumberBinding((ConstraintLayout) rootView, button, flagIcon,
          guidelineBegin, guidelineEnd, line, overlay, phone, phoneFrame, phonePrefix, text, title,
          toolbar);
    }
    // Worked case: if every id through phone_prefix is found but the text view is missing, id
    // holds butterknife.R.id.text, and getResourceName reports that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
