/*
 * Fills the fragment's seven view fields by looking up ids in the inflated layout, and nulls them
 * again on unbind. Each required lookup throws if its id is absent, and the error message names
 * the field it was meant for.
 */
package co.solterio.fragments.Dialogs.brand_new;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.solterio.rooamapp.R;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class GooglePayProposalDialogFragment_ViewBinding implements Unbinder {
  private GooglePayProposalDialogFragment target;

  public GooglePayProposalDialogFragment_ViewBinding(GooglePayProposalDialogFragment target,
                                                     View source) {
    this.target = target;

    // The AsType variants also cast the found view to the field's class, so a layout type mismatch
    // fails here rather than later.
    target.bGooglePayProgress = Utils.findRequiredViewAsType(source, R.id.b_pay_google_progress, "field 'bGooglePayProgress'", CircularProgressView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.containerBackground = Utils.findRequiredView(source, R.id.container_background, "field 'containerBackground'");
    target.icGooglePay = Utils.findRequiredView(source, R.id.pay_with_google_icon, "field 'icGooglePay'");
    target.googlePayTitle = Utils.findRequiredViewAsType(source, R.id.pay_with_google_title, "field 'googlePayTitle'", TextView.class);
    target.bGooglePay = Utils.findRequiredView(source, R.id.b_pay_google, "field 'bGooglePay'");
    target.bPayAnother = Utils.findRequiredViewAsType(source, R.id.b_pay_another, "field 'bPayAnother'", Button.class);
  }

  @Override
  public void unbind() {
    GooglePayProposalDialogFragment target = this.target;
    // Unbinding works only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bGooglePayProgress = null;
    target.container = null;
    target.containerBackground = null;
    target.icGooglePay = null;
    target.googlePayTitle = null;
    target.bGooglePay = null;
    target.bPayAnother = null;
  }
}
