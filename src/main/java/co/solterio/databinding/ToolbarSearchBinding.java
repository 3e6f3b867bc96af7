/*
 * Binds the toolbar_search layout, whose root must be a LinearLayout, to typed fields: a clear
 * icon, a navigation icon, a Lottie progress view and an EditText search field. inflate builds the
 * tree and passes its root to bind. bind finds the four children in order and throws with the
 * first missing id.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ToolbarSearchBinding {
  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView navigationIcon;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final EditText search;

  private ToolbarSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearIcon,
      @NonNull ImageView navigationIcon, @NonNull LottieAnimationView progress,
      @NonNull EditText search) {
    this.clearIcon = clearIcon;
    this.navigationIcon = navigationIcon;
    this.progress = progress;
    this.search = search;
  }

  @NonNull
  public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params. addView attaches the root,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.navigation_icon;
      ImageView navigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Built only once all four views are found. A root that is not a LinearLayout fails the cast
      // with ClassCastException.
      return new ToolbarSearchBinding((LinearLayout) rootView, clearIcon, navigationIcon, progress,
          search);
    }
    // getResourceName maps the numeric id of the first missing view back to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
