/*
 * Assigns the dialog's four view fields by id from the inflated layout and clears them on unbind.
 * Each lookup throws, naming the field, when its view is absent.
 */
package co.solterio.fragments.Dialogs.brand_new;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.solterio.rooamapp.R;

public class LocationDisabledDialogFragment_ViewBinding implements Unbinder {
  private LocationDisabledDialogFragment target;

  public LocationDisabledDialogFragment_ViewBinding(LocationDisabledDialogFragment target,
                                                    View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.containerBackground = Utils.findRequiredView(source, R.id.container_background, "field 'containerBackground'");
    target.bTurnOn = Utils.findRequiredView(source, R.id.b_turn_on, "field 'bTurnOn'");
    target.bNotNow = Utils.findRequiredView(source, R.id.b_not_now, "field 'bNotNow'");
  }

  @Override
  public void unbind() {
    LocationDisabledDialogFragment target = this.target;
    // Unbinding is allowed once. A repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.containerBackground = null;
    target.bTurnOn = null;
    target.bNotNow = null;
  }
}
