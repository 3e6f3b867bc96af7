/*
 * Fills GlobalError's three view fields from a source view by id and type, and clears them again
 * on unbind.
 */
package co.solterio.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.solterio.rooamapp.R;

public class GlobalError_ViewBinding implements Unbinder {
  private GlobalError target;

  public GlobalError_ViewBinding(GlobalError target) {
    // The target view is also the tree its children are searched in.
    this(target, target);
  }

  public GlobalError_ViewBinding(GlobalError target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the found view is not
    // of the given class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mMessage'", TextView.class);
    target.mTryAgain = Utils.findRequiredViewAsType(source, R.id.b_try_again, "field 'mTryAgain'", Button.class);
  }

  @Override
  public void unbind() {
    GlobalError target = this.target;
    // A second unbind throws, since the target reference is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMessage = null;
    target.mTryAgain = null;
  }
}
