/*
 * Collects the views of the activity_history layout into one object with a typed final field per
 * exposed view, so code showing this screen can read and update them without its own id lookups.
 * Both inflate overloads build the tree from the layout resource and pass its root to bind. bind
 * resolves forty-two ids in a fixed order, stops and throws at the first one not found, and
 * otherwise hands every view to the private constructor. Thirty-three views become public fields.
 * The other nine must still exist but can only be found by searching from getRoot.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.ConnectionError;
import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.app.core.ui.StatusBarGap;
import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Has no setters and no public constructor, so a binding cannot be built from a partial tree, and
 * its references stay fixed after bind returns.
 */
public final class ActivityHistoryBinding {
  /**
   * Root of the bound tree; bind casts the given view to ConstraintLayout, so a root of another
   * type fails with a ClassCastException before any object is made.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView closedLabel;

  @NonNull
  public final TextView closedValue;

  /**
   * Typed as NestedScrollView: the layout view with this id must be that class or a subclass, or
   * bind fails on the cast.
   */
  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final TextView creditAppliedLabel;

  @NonNull
  public final TextView creditAppliedValue;

  @NonNull
  public final ConnectionError globalError;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final FrameLayout mapLayout;

  @NonNull
  public final View mapOverlay;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView paymentAppliedLabel;

  @NonNull
  public final TextView paymentAppliedValue;

  /**
   * A ConstraintLayout Group is a helper that applies settings such as visibility to the views it
   * references; it does not hold them as children.
   */
  @NonNull
  public final Group paymentMethodGroup;

  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final TextView paymentMethodLabel;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextView serviceChargeLabel;

  @NonNull
  public final TextView serviceChargeValue;

  @NonNull
  public final TextView subtotalLabel;

  @NonNull
  public final TextView subtotalValue;

  @NonNull
  public final ImageView taxesAndFeesInfoIcon;

  @NonNull
  public final TextView taxesAndFeesLabel;

  @NonNull
  public final TextView taxesAndFeesValue;

  @NonNull
  public final TextView ticketNumberLabel;

  @NonNull
  public final TextView ticketNumberValue;

  @NonNull
  public final TextView tipLabel;

  @NonNull
  public final TextView tipValue;

  @NonNull
  public final SolterioToolbar toolbar;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final TextView withDiscountLabel;

  /**
   * Takes all forty-two views in the same order bind looks them up. Nine of them are never
   * assigned: addressBorderBottom, map, mapMask, paymentMethodBackground, statusBarGap,
   * ticketNumberTopGap, topGap, totalBorderBottom and totalBorderTop. They only take part in
   * bind's presence check. Exposing one of them means adding a field and an assignment here; the
   * parameter and bind's argument already exist.
   */
  private ActivityHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull View addressBorderBottom, @NonNull TextView closedLabel,
      @NonNull TextView closedValue, @NonNull NestedScrollView content,
      @NonNull TextView creditAppliedLabel, @NonNull TextView creditAppliedValue,
      @NonNull ConnectionError globalError, @NonNull RecyclerView items,
      @NonNull ShapeableImageView logo, @NonNull FrameLayout map,
      @NonNull FrameLayout mapLayout, @NonNull View mapMask, @NonNull View mapOverlay,
      @NonNull TextView name, @NonNull TextView paymentAppliedLabel,
      @NonNull TextView paymentAppliedValue, @NonNull View paymentMethodBackground,
      @NonNull Group paymentMethodGroup, @NonNull ImageView paymentMethodIcon,
      @NonNull TextView paymentMethodLabel, @NonNull LottieAnimationView progress,
      @NonNull TextView serviceChargeLabel, @NonNull TextView serviceChargeValue,
      @NonNull StatusBarGap statusBarGap, @NonNull TextView subtotalLabel,
      @NonNull TextView subtotalValue, @NonNull ImageView taxesAndFeesInfoIcon,
      @NonNull TextView taxesAndFeesLabel, @NonNull TextView taxesAndFeesValue,
      @NonNull TextView ticketNumberLabel, @NonNull View ticketNumberTopGap,
      @NonNull TextView ticketNumberValue, @NonNull TextView tipLabel,
      @NonNull TextView tipValue, @NonNull SolterioToolbar toolbar, @NonNull StatusBarGap topGap,
      @NonNull View totalBorderBottom, @NonNull View totalBorderTop, @NonNull TextView totalLabel,
      @NonNull TextView totalValue, @NonNull TextView withDiscountLabel) {
    this.rootView = rootView;
    this.address = address;
    this.closedLabel = closedLabel;
    this.closedValue = closedValue;
    this.content = content;
    this.creditAppliedLabel = creditAppliedLabel;
    this.creditAppliedValue = creditAppliedValue;
    this.globalError = globalError;
    this.items = items;
    this.logo = logo;
    // mapLayout is stored but the map frame passed alongside it is not, so code outside reaches
    // map only through an id search from getRoot.
    this.mapLayout = mapLayout;
    this.mapOverlay = mapOverlay;
    this.name = name;
    this.paymentAppliedLabel = paymentAppliedLabel;
    this.paymentAppliedValue = paymentAppliedValue;
    this.paymentMethodGroup = paymentMethodGroup;
    this.paymentMethodIcon = paymentMethodIcon;
    this.paymentMethodLabel = paymentMethodLabel;
    this.progress = progress;
    this.serviceChargeLabel = serviceChargeLabel;
    this.serviceChargeValue = serviceChargeValue;
    this.subtotalLabel = subtotalLabel;
    this.subtotalValue = subtotalValue;
    this.taxesAndFeesInfoIcon = taxesAndFeesInfoIcon;
    this.taxesAndFeesLabel = taxesAndFeesLabel;
    this.taxesAndFeesValue = taxesAndFeesValue;
    this.ticketNumberLabel = ticketNumberLabel;
    this.ticketNumberValue = ticketNumberValue;
    this.tipLabel = tipLabel;
    this.tipValue = tipValue;
    this.toolbar = toolbar;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
    this.withDiscountLabel = withDiscountLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root starts without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the new layout's root rather than parent. bind must
    // receive that root, because it casts it to ConstraintLayout and searches beneath it.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the one that is missing.
    int id;
    // Every lookup below sets id, then breaks out of this block if the view is null. The code
    // after the block therefore runs only for a missing view, and id still names it. If both
    // closed_value and tip_label are absent, closed_value comes first in the order, so the message
    // names it.
    missingId: {
      id = R.id.address;
      // Each found view is assigned to a variable of a fixed class. A view with the right id but a
      // different class ends bind with a ClassCastException rather than the missing-view message.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_border_bottom;
      View addressBorderBottom = ViewBindings.findChildViewById(rootView, id);
      if (addressBorderBottom == null) {
        break missingId;
      }

      id = R.id.closed_label;
      TextView closedLabel = ViewBindings.findChildViewById(rootView, id);
      if (closedLabel == null) {
        break missingId;
      }

      id = R.id.closed_value;
      TextView closedValue = ViewBindings.findChildViewById(rootView, id);
      if (closedValue == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.credit_applied_label;
      TextView creditAppliedLabel = ViewBindings.findChildViewById(rootView, id);
      if (creditAppliedLabel == null) {
        break missingId;
      }

      id = R.id.credit_applied_value;
      TextView creditAppliedValue = ViewBindings.findChildViewById(rootView, id);
      if (creditAppliedValue == null) {
        break missingId;
      }

      id = R.id.global_error;
      ConnectionError globalError = ViewBindings.findChildViewById(rootView, id);
      if (globalError == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The map frame, map_layout, map_mask and map_overlay are resolved in that order. When
      // several are missing, the earliest of them is the one reported.
      id = R.id.map;
      FrameLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_layout;
      FrameLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.map_mask;
      View mapMask = ViewBindings.findChildViewById(rootView, id);
      if (mapMask == null) {
        break missingId;
      }

      id = R.id.map_overlay;
      View mapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlay == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.payment_applied_label;
      TextView paymentAppliedLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentAppliedLabel == null) {
        break missingId;
      }

      id = R.id.payment_applied_value;
      TextView paymentAppliedValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentAppliedValue == null) {
        break missingId;
      }

      // paymentMethodBackground is only checked for presence; the group, icon and label that
      // follow are the ones kept as fields.
      id = R.id.payment_method_background;
      View paymentMethodBackground = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodBackground == null) {
        break missingId;
      }

      id = R.id.payment_method_group;
      Group paymentMethodGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodGroup == null) {
        break missingId;
      }

      id = R.id.payment_method_icon;
      ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodIcon == null) {
        break missingId;
      }

      id = R.id.payment_method_label;
      TextView paymentMethodLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLabel == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      // statusBarGap and the later topGap are both typed StatusBarGap here, so a plain View
      // carrying either id fails the cast.
      id = R.id.status_bar_gap;
      StatusBarGap statusBarGap = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGap == null) {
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

      id = R.id.ticket_number_label;
      TextView ticketNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumberLabel == null) {
        break missingId;
      }

      // ticketNumberTopGap sits between the ticket number label and value lookups and is only
      // required to exist, not stored.
      id = R.id.ticket_number_top_gap;
      View ticketNumberTopGap = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumberTopGap == null) {
        break missingId;
      }

      id = R.id.ticket_number_value;
      TextView ticketNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumberValue == null) {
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

      id = R.id.toolbar;
      SolterioToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_gap;
      StatusBarGap topGap = ViewBindings.findChildViewById(rootView, id);
      if (topGap == null) {
        break missingId;
      }

      // Both total borders are plain Views, so any view class with these ids passes the lookup;
      // neither is stored.
      id = R.id.total_border_bottom;
      View totalBorderBottom = ViewBindings.findChildViewById(rootView, id);
      if (totalBorderBottom == null) {
        break missingId;
      }

      id = R.id.total_border_top;
      View totalBorderTop = ViewBindings.findChildViewById(rootView, id);
      if (totalBorderTop == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // Last lookup. Once it succeeds, control reaches the constructor call with no error path
      // left.
      id = R.id.with_discount_label;
      TextView withDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (withDiscountLabel == null) {
        break missingId;
      }

      // Most arguments are TextViews, so swapping two of them still compiles but binds fields such
      // as subtotalValue and totalValue to the wrong views. Keep this list in the constructor's
      // parameter order.
      return new ActivityHistoryBinding((ConstraintLayout) rootView, address, addressBorderBottom,
          closedLabel, closedValue, content, creditAppliedLabel, creditAppliedValue, globalError,
          items, logo, map, mapLayout, mapMask, mapOverlay, name, paymentAppliedLabel,
          paymentAppliedValue, paymentMethodBackground, paymentMethodGroup, paymentMethodIcon,
          paymentMethodLabel, progress, serviceChargeLabel, serviceChargeValue, statusBarGap,
          subtotalLabel, subtotalValue, taxesAndFeesInfoIcon, taxesAndFeesLabel, taxesAndFeesValue,
          ticketNumberLabel, ticketNumberTopGap, ticketNumberValue, tipLabel, tipValue, toolbar,
          topGap, totalBorderBottom, totalBorderTop, totalLabel, totalValue, withDiscountLabel);
    }
    // Converts the int id into a package:type/entry resource name for the message, for example an
    // entry ending in id/tip_value when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with any field unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
