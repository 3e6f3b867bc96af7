/*
 * Connects the verify-code login layout to typed view references. inflate builds the view tree and
 * passes its root to bind. bind looks up each of nine required children by id and stops at the
 * first one that is absent, reporting it by name. Otherwise it wraps the root and five of the
 * found views in a new instance. The root view must be a ConstraintLayout, or the cast in bind
 * throws.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.ProgressButton;
import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.app.core.ui.VerifyCodeEditText;
import co.solterio.rooamapp.R;

public final class FragmentLoginVerifyCodeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressButton button;

  @NonNull
  public final VerifyCodeEditText code;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView text;

  @NonNull
  public final SolterioToolbar toolbar;

  /**
   * Called only from bind once every lookup has returned a view, so each argument refers to a view
   * inside rootView.
   */
  private FragmentLoginVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressButton button, @NonNull VerifyCodeEditText code,
      @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineEnd, @NonNull View overlay,
      @NonNull View phoneFrame, @NonNull TextView text, @NonNull TextView title,
      @NonNull SolterioToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.code = code;
    this.overlay = overlay;
    this.text = text;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, which is what bind needs; parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_login_verify_code, parent, false);
    // Attaching is done by hand here and requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the error path below, with id still holding
    // the id being looked up.
    missingId: {
      // Ids are checked in this fixed order and id is set before each lookup, so the error names
      // the first missing one; for example, if button is found but code is not, the break leaves
      // id equal to R.id.code.
      id = R.id.button;
      ProgressButton button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.code;
      VerifyCodeEditText code = ViewBindings.findChildViewById(rootView, R.id.code);
      if (code == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, R.id.guideline_begin);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.guideline_end);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.phone_frame;
      View phoneFrame = ViewBindings.findChildViewById(rootView, R.id.phone_frame);
      if (phoneFrame == null) {
        break missingId;
      }

      id = butterknife.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, butterknife.R.id.text);
      if (text == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, butterknife.R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SolterioToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentLoginVerifyCodeBinding((ConstraintLayout) rootView, button, code,
          guidelineBegin, guidelineEnd, overlay, phoneFrame, text, title, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
