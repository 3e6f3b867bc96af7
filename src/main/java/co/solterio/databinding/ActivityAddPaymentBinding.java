/*
 * Binds the add-payment screen layout to typed view references. inflate builds the view tree from
 * activity_add_payment, optionally attaches it to a parent, and hands it to bind. bind looks up
 * each required child by id in a fixed order. If any lookup fails, bind throws a
 * NullPointerException that names the first missing id; otherwise it builds the binding around a
 * ConstraintLayout root. Only some of the views found are kept as fields; the rest are checked for
 * presence and then discarded.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.ConnectionError;
import co.solterio.app.core.ui.ProgressButton;
import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ActivityAddPaymentBinding {
  private final ConstraintLayout rootView;

  public final ProgressButton button;

  public final ImageView camera;

  public final EditText cvv;

  public final EditText expiryDate;

  public final ImageView icon;

  public final EditText number;

  public final View overlay;

  public final SolterioToolbar toolbar;

  public final EditText zip;

  /**
   * Receives all thirteen child views but keeps nine; globalError, name, progress and topGap are
   * not stored.
   */
  private ActivityAddPaymentBinding(ConstraintLayout rootView,
      ProgressButton button, ImageView camera, EditText cvv,
      EditText expiryDate, ConnectionError globalError, ImageView icon,
      TextView name, EditText number, View overlay,
      LottieAnimationView progress, SolterioToolbar toolbar, View topGap,
      EditText zip) {
    this.rootView = rootView;
    this.button = button;
    this.camera = camera;
    this.cvv = cvv;
    this.expiryDate = expiryDate;
    this.icon = icon;
    this.number = number;
    this.overlay = overlay;
    this.toolbar = toolbar;
    this.zip = zip;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityAddPaymentBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  public static ActivityAddPaymentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view only when asked. If attachToParent is true, the
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAddPaymentBinding bind(View rootView) {
    // id is set before each lookup, so after a break out of the labeled block it still names the
    // view that was not found. Lookups search the descendants of rootView.
    int id;
    missingId: {
      id = R.id.button;
      ProgressButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cvv;
      EditText cvv = ViewBindings.findChildViewById(rootView, id);
      if (cvv == null) {
        break missingId;
      }

      id = R.id.expiry_date;
      EditText expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.global_error;
      ConnectionError globalError = ViewBindings.findChildViewById(rootView, id);
      if (globalError == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number;
      EditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SolterioToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_gap;
      View topGap = ViewBindings.findChildViewById(rootView, id);
      if (topGap == null) {
        break missingId;
      }

      id = R.id.zip;
      EditText zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityAddPaymentBinding((ConstraintLayout) rootView, button, camera, cvv,
          expiryDate, globalError, icon, name, number, overlay, progress, toolbar, topGap, zip);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
