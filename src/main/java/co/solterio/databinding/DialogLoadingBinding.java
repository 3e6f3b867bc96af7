/*
 * Binds the dialog_loading layout, a FrameLayout root that must contain a Lottie view with id
 * progress, and exposes only that root through getRoot. The one-argument inflate builds an
 * unattached root, and both overloads end in bind.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

public final class DialogLoadingBinding {
  private final FrameLayout rootView;

  private DialogLoadingBinding(FrameLayout rootView, LottieAnimationView progress) {
    this.rootView = rootView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogLoadingBinding bind(View rootView) {
    int id;
    missingId: {
      // Here id is assigned only on the failure path. The compiler accepts this because the code
      // after the block, the only reader of id, is reached only through this break.
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      return new DialogLoadingBinding((FrameLayout) rootView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
