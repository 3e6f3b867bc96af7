/*
 * Binds the item_location_header layout to typed public fields. Its ConstraintLayout root holds
 * two plain View children (gap and gap_search_text), a navigation icon, a search container with
 * its own icons, and a search text view. inflate builds the tree and passes its root to bind. bind
 * looks up all seven children in a fixed order and constructs the object only once every one is
 * found. The private constructor just stores the found references.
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

import co.solterio.rooamapp.R;

public final class ItemLocationHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View gap;

  @NonNull
  public final View gapSearchText;

  @NonNull
  public final ImageView navigationIcon;

  @NonNull
  public final ConstraintLayout search;

  @NonNull
  public final ImageView searchClearIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchText;

  /**
   * searchText is accepted and must be found, and a field keeps it, so callers can reach it
   * through this object.
   */
  private ItemLocationHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View gap,
      @NonNull View gapSearchText, @NonNull ImageView navigationIcon,
      @NonNull ConstraintLayout search, @NonNull ImageView searchClearIcon,
      @NonNull ImageView searchIcon, @NonNull TextView searchText) {
    this.rootView = rootView;
    this.gap = gap;
    this.gapSearchText = gapSearchText;
    this.navigationIcon = navigationIcon;
    this.search = search;
    this.searchClearIcon = searchClearIcon;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. addView below does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_location_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookup order decides the error message. If gap and gap_search_text exist but
      // navigation_icon does not, id still holds R.id.navigation_icon at the break, so the message
      // names that id.
      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.gap_search_text;
      View gapSearchText = ViewBindings.findChildViewById(rootView, id);
      if (gapSearchText == null) {
        break missingId;
      }

      id = R.id.navigation_icon;
      ImageView navigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationIcon == null) {
        break missingId;
      }

      id = R.id.search;
      ConstraintLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_clear_icon;
      ImageView searchClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchClearIcon == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // This lookup fails binding when search_text is absent.
      id = R.id.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type fails here with
      // ClassCastException, after all seven children were found.
      return new ItemLocationHeaderBinding((ConstraintLayout) rootView, gap, gapSearchText,
          navigationIcon, search, searchClearIcon, searchIcon, searchText);
    }
    // This line is reached only through a break, so id is always the missing view's id.
    // getResourceName turns that number back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
