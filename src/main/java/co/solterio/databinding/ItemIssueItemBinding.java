package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.solterio.rooamapp.R;

/**
 * Holds the item_issue_item layout, whose root is the single TextView that shows the issue name.
 */
public final class ItemIssueItemBinding {
  @NonNull
  private final TextView rootView;

  private ItemIssueItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIssueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_issue_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIssueItemBinding bind(@NonNull View rootView) {
    // The layout has no children to look up; a root that is not a TextView throws
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemIssueItemBinding((TextView) rootView);
  }
}
