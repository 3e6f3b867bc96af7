/*
 * Binds an already inflated live-feed detail layout, looking up its credit, payment, service
 * charge, subtotal, taxes-and-fees, tip and discount views by resource id and holding them in
 * final fields. The constructor is private, so bind is the only way to get an instance. bind
 * confirms that every expected child exists before it constructs the object, which means every
 * public field is non-null once an instance exists. The class has no inflate method, so the caller
 * inflates the layout and passes its root to bind.
 */
package co.solterio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

public final class FragmentLiveFeedDetailBinding {
  /**
   * A ConstraintLayout Group sets the visibility of every view it references in the layout, so
   * changing this group's visibility shows or hides those views together.
   */
  @NonNull
  public final Group creditGroup;

  @NonNull
  public final TextView creditValue;

  @NonNull
  public final Group paymentGroup;

  @NonNull
  public final TextView paymentValue;

  @NonNull
  public final Group serviceChargeGroup;

  @NonNull
  public final TextView serviceChargeValue;

  @NonNull
  public final TextView subtotalValue;

  @NonNull
  public final ImageView taxesAndFeesInfoIcon;

  @NonNull
  public final TextView taxesAndFeesLabel;

  @NonNull
  public final TextView taxesAndFeesValue;

  @NonNull
  public final TextView tipValue;

  @NonNull
  public final TextView withDiscountLabel;

  /**
   * Only bind calls this, and only after each argument has passed a null check, which is what lets
   * the fields promise non-null values.
   */
  private FragmentLiveFeedDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group creditGroup, @NonNull TextView creditLabel, @NonNull TextView creditValue,
      @NonNull Group paymentGroup, @NonNull TextView paymentLabel, @NonNull TextView paymentValue,
      @NonNull Group serviceChargeGroup, @NonNull TextView serviceChargeLabel,
      @NonNull TextView serviceChargeValue, @NonNull TextView subtotalLabel,
      @NonNull TextView subtotalValue, @NonNull ImageView taxesAndFeesInfoIcon,
      @NonNull TextView taxesAndFeesLabel, @NonNull TextView taxesAndFeesValue,
      @NonNull TextView tipLabel, @NonNull TextView tipValue, @NonNull TextView withDiscountLabel) {
    this.creditGroup = creditGroup;
    this.creditValue = creditValue;
    this.paymentGroup = paymentGroup;
    this.paymentValue = paymentValue;
    this.serviceChargeGroup = serviceChargeGroup;
    this.serviceChargeValue = serviceChargeValue;
    this.subtotalValue = subtotalValue;
    this.taxesAndFeesInfoIcon = taxesAndFeesInfoIcon;
    this.taxesAndFeesLabel = taxesAndFeesLabel;
    this.taxesAndFeesValue = taxesAndFeesValue;
    this.tipValue = tipValue;
    this.withDiscountLabel = withDiscountLabel;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout whose descendants carry all 17 ids looked up
   * below. A missing id ends in an exception rather than a null return or a partial binding.
   */
  @NonNull
  public static FragmentLiveFeedDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block can name the view that
    // was not found.
    int id;
    // Each break leaves this labelled block, skipping the return and landing on the throw. The
    // block ends only by returning or by breaking.
    missingId: {
      id = R.id.credit_group;
      // findChildViewById returns null when no view below rootView has this id. The generic return
      // type lets each call assign straight to the expected view class.
      Group creditGroup = ViewBindings.findChildViewById(rootView, id);
      if (creditGroup == null) {
        break missingId;
      }

      // The label views are required too: if one is missing, bind fails just as it does for a
      // value view. Lookups run in a fixed order, so when several views are absent only the first
      // in this order is reported.
      id = R.id.credit_label;
      TextView creditLabel = ViewBindings.findChildViewById(rootView, id);
      if (creditLabel == null) {
        break missingId;
      }

      id = R.id.credit_value;
      TextView creditValue = ViewBindings.findChildViewById(rootView, id);
      if (creditValue == null) {
        break missingId;
      }

      id = R.id.payment_group;
      Group paymentGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentGroup == null) {
        break missingId;
      }

      id = R.id.payment_label;
      TextView paymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentLabel == null) {
        break missingId;
      }

      id = R.id.payment_value;
      TextView paymentValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentValue == null) {
        break missingId;
      }

      id = R.id.service_charge_group;
      Group serviceChargeGroup = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeGroup == null) {
        break missingId;
      }

      id = R.id.service_charge_label;
      TextView serviceChargeLabel = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeLabel == null) {
        break missingId;
      }

      id = R.id.service_charge_value;
      TextView serviceChargeValue = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeValue == null) {
        break missingId;
      }

      id = R.id.subtotal_label;
      TextView subtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtotalLabel == null) {
        break missingId;
      }

      id = R.id.subtotal_value;
      TextView subtotalValue = ViewBindings.findChildViewById(rootView, id);
      if (subtotalValue == null) {
        break missingId;
      }

      id = R.id.taxes_and_fees_info_icon;
      ImageView taxesAndFeesInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (taxesAndFeesInfoIcon == null) {
        break missingId;
      }

      id = R.id.taxes_and_fees_label;
      TextView taxesAndFeesLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxesAndFeesLabel == null) {
        break missingId;
      }

      id = R.id.taxes_and_fees_value;
      TextView taxesAndFeesValue = ViewBindings.findChildViewById(rootView, id);
      if (taxesAndFeesValue == null) {
        break missingId;
      }

      id = R.id.tip_label;
      TextView tipLabel = ViewBindings.findChildViewById(rootView, id);
      if (tipLabel == null) {
        break missingId;
      }

      id = R.id.tip_value;
      TextView tipValue = ViewBindings.findChildViewById(rootView, id);
      if (tipValue == null) {
        break missingId;
      }

      id = R.id.with_discount_label;
      TextView withDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (withDiscountLabel == null) {
        break missingId;
      }

      // The cast runs only after all 17 lookups succeed. It throws ClassCastException if the root
      // is not a ConstraintLayout, even when every child was found.
      return new FragmentLiveFeedDetailBinding((ConstraintLayout) rootView, creditGroup,
          creditLabel, creditValue, paymentGroup, paymentLabel, paymentValue, serviceChargeGroup,
          serviceChargeLabel, serviceChargeValue, subtotalLabel, subtotalValue, taxesAndFeesInfoIcon,
          taxesAndFeesLabel, taxesAndFeesValue, tipLabel, tipValue, withDiscountLabel);
    }
    // Example: if tip_value is the first absent view, id still equals R.id.tip_value here, and
    // getResourceName gives a string of the form package:id/tip_value.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the view's resource id, so a layout that has drifted from the binding can
    // be traced to the exact view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
