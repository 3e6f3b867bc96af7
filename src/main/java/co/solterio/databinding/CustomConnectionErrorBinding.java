/*
 * Finds the views of the custom_connection_error layout and keeps its button. inflate merges the
 * layout into a parent and binds that parent, while bind checks each required id in a fixed order
 * and throws on the first one it cannot find.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

import java.util.Objects;

public final class CustomConnectionErrorBinding {
  public final Button button;

  private CustomConnectionErrorBinding(View rootView, Button button,
      ConstraintLayout container, ImageView icon, TextView message,
      TextView title) {
    this.button = button;
  }

  public static CustomConnectionErrorBinding bind(View rootView) {
    int id;
    // id is stored before each lookup, so a break out of this block leaves it naming the first
    // absent view, in the order button, container, icon, message, title.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = butterknife.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, butterknife.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, butterknife.R.id.title);
      if (title == null) {
        break missingId;
      }

      return new CustomConnectionErrorBinding(rootView, button, container, icon, message, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception text
    // names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CustomConnectionErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // With a non-null parent, inflate attaches the views to parent and returns it, so bind
    // searches parent's subtree; a null parent fails here with the message "parent" before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.custom_connection_error, parent);
    return CustomConnectionErrorBinding.bind(parent);
  }
}
