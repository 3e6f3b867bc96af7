/*
 * Binds the create-account form layout, whose root is a ConstraintLayout, and holds its first
 * name, last name and email fields, progress button, toolbar and warning text in final fields. The
 * inflate overloads create the layout from R.layout.fragment_login_create_account and pass the
 * root to bind. bind checks 9 ids in order and either returns a fully populated binding or throws
 * with the first missing id.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.ProgressButton;
import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.rooamapp.R;

public final class FragmentLoginCreateAccountBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressButton button;

  /**
   * AppCompatEditText fields. The caller reads the typed values through them, since the binding
   * holds no text state of its own.
   */
  @NonNull
  public final AppCompatEditText email;

  @NonNull
  public final AppCompatEditText firstName;

  @NonNull
  public final AppCompatEditText lastName;

  @NonNull
  public final SolterioToolbar toolbar;

  @NonNull
  public final TextView warning;

  /**
   * Only bind calls this, after null-checking each view. The guidelines and title are checked but
   * not stored.
   */
  private FragmentLoginCreateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressButton button, @NonNull AppCompatEditText email,
      @NonNull AppCompatEditText firstName, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull AppCompatEditText lastName,
      @NonNull TextView title, @NonNull SolterioToolbar toolbar, @NonNull TextView warning) {
    this.rootView = rootView;
    this.button = button;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
    this.toolbar = toolbar;
    this.warning = warning;
  }

  /**
   * Returns the ConstraintLayout that bind was given.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, so the root's own layout params from the layout file are not
   * applied at inflation.
   */
  @NonNull
  public static FragmentLoginCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or parent.addView fails.
   */
  @NonNull
  public static FragmentLoginCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so suitable layout params are built, while
    // attaching is decided just below.
    View root = inflater.inflate(R.layout.fragment_login_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout containing every id looked up below.
   */
  @NonNull
  public static FragmentLoginCreateAccountBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return. The throw after it reports whichever id was
    // being looked up at that point.
    missingId: {
      id = R.id.button;
      ProgressButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.email;
      AppCompatEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.first_name;
      AppCompatEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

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

      id = R.id.last_name;
      AppCompatEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      // This one id is read from the butterknife library's R class rather than the app's own R, so
      // the title view in the layout must carry that id.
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

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed, and throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentLoginCreateAccountBinding((ConstraintLayout) rootView, button, email,
          firstName, guidelineBegin, guidelineEnd, lastName, title, toolbar, warning);
    }
    // getResourceName turns the numeric id into a readable name, for example one ending in
    // id/last_name when that field is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
