/*
 * Binds one option row of a bottom sheet, a LinearLayout root holding a single title text. Both
 * inflate forms create the row unattached, add it to the parent only when attachToParent is true,
 * and then call bind. bind looks up the title by id and throws a NullPointerException naming it
 * when the title is absent. The root is cast only after the title is found.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

/**
 * Binds R.layout.item_bottom_sheet_option, one option row of a bottom sheet.
 */
public final class ItemBottomSheetOptionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The single child looked up, through the same title id that the cancel row uses.
   */
  @NonNull
  public final TextView title;

  private ItemBottomSheetOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the row is never attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ItemBottomSheetOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params and bind() gets the root.
    View root = inflater.inflate(R.layout.item_bottom_sheet_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetOptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the one that is missing.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemBottomSheetOptionBinding((LinearLayout) rootView, title);
    }
    // getResourceName expands the missing id into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
