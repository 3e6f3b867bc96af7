/*
 * Binds the activity_overdue layout to typed view references, either by inflating it or by
 * wrapping a tree that is already inflated. Both inflate overloads end in bind. bind looks up each
 * required id under the root in a fixed order and throws a NullPointerException naming the first
 * id it cannot find. When every lookup succeeds, bind casts the root to FrameLayout and passes all
 * the views to the private constructor, which keeps the ones exposed as public fields. The fields
 * are final, so a binding stays tied to the one tree it was built from.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.BigDotProgress;
import co.solterio.app.core.ui.ProgressButton;
import co.solterio.app.core.ui.ProgressSmallButton;
import co.solterio.app.core.ui.SolterioToolbar;
import co.solterio.rooamapp.R;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

/**
 * Holds final references into one inflated activity_overdue tree. Instances come only from bind,
 * because the constructor is private.
 */
public final class ActivityOverdueBinding {
  /**
   * The layout root is kept private and reached through getRoot. bind casts it to FrameLayout, so
   * a root of any other class fails at that cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BigDotProgress bigDotProgress;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Group is a ConstraintLayout helper that applies its visibility and elevation to every view it
   * references, so setting visibility on this one field shows or hides that whole set together.
   */
  @NonNull
  public final Group creditAppliedGroup;

  @NonNull
  public final TextView creditAppliedValue;

  @NonNull
  public final Button helpIcon;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final TextView needHelpTitle;

  /**
   * Also a Group, so changing its visibility affects each referenced view rather than a single
   * widget.
   */
  @NonNull
  public final Group overdueTabGroup;

  /**
   * Typed only as View, so callers get no widget-specific methods without casting it themselves.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final ProgressButton payOverdueButton;

  @NonNull
  public final Group paymentAppliedGroup;

  @NonNull
  public final TextView paymentAppliedValue;

  @NonNull
  public final ProgressButton paymentMethodAdd;

  @NonNull
  public final ProgressSmallButton paymentMethodChange;

  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final TextView paymentMethodLabel;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final Group serviceChargeGroup;

  @NonNull
  public final TextView serviceChargeValue;

  @NonNull
  public final TextView subtotalValue;

  /**
   * A SwipeRefreshLayout reports pull-to-refresh through its listener and keeps showing its
   * spinner until setRefreshing(false) is called.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tabTitle;

  @NonNull
  public final ImageView taxesAndFeesInfoIcon;

  @NonNull
  public final TextView taxesAndFeesLabel;

  @NonNull
  public final TextView taxesAndFeesValue;

  @NonNull
  public final TextView tipValue;

  @NonNull
  public final SolterioToolbar toolbar;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final TextView withDiscountLabel;

  /**
   * Takes every view that bind looked up, each non-null, in the same alphabetical order as the
   * lookups. Adding a required view means adding a parameter here and a matching argument in
   * bind's constructor call.
   */
  private ActivityOverdueBinding(@NonNull FrameLayout rootView,
      @NonNull BigDotProgress bigDotProgress, @NonNull ConstraintLayout content,
      @NonNull Group creditAppliedGroup, @NonNull TextView creditAppliedTitle,
      @NonNull TextView creditAppliedValue, @NonNull FrameLayout fragmentContainer,
      @NonNull Button helpIcon, @NonNull RecyclerView items, @NonNull CircularProgressView loading,
      @NonNull View needHelpBorderBottom, @NonNull TextView needHelpIcon,
      @NonNull TextView needHelpTitle, @NonNull TextView orderedItemsTitle,
      @NonNull Group overdueTabGroup, @NonNull View overlay,
      @NonNull ProgressButton payOverdueButton, @NonNull Group paymentAppliedGroup,
      @NonNull TextView paymentAppliedTitle, @NonNull TextView paymentAppliedValue,
      @NonNull ProgressButton paymentMethodAdd, @NonNull View paymentMethodBackground,
      @NonNull ProgressSmallButton paymentMethodChange, @NonNull ImageView paymentMethodIcon,
      @NonNull TextView paymentMethodLabel, @NonNull NestedScrollView scroll,
      @NonNull Group serviceChargeGroup, @NonNull TextView serviceChargeLabel,
      @NonNull TextView serviceChargeValue, @NonNull TextView subtotalLabel,
      @NonNull TextView subtotalValue, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tabMessage, @NonNull TextView tabTitle,
      @NonNull ImageView taxesAndFeesInfoIcon, @NonNull TextView taxesAndFeesLabel,
      @NonNull TextView taxesAndFeesValue, @NonNull TextView tipLabel, @NonNull TextView tipValue,
      @NonNull TextView tipWarning, @NonNull View tipWarningBorderBottom,
      @NonNull SolterioToolbar toolbar, @NonNull View topGap, @NonNull View totalBorderBottom,
      @NonNull View totalBorderTop, @NonNull TextView totalLabel, @NonNull TextView totalValue,
      @NonNull TextView withDiscountLabel) {
    // Only parameters that have a matching field are assigned. The others are not kept once the
    // constructor returns.
    this.rootView = rootView;
    this.bigDotProgress = bigDotProgress;
    this.content = content;
    this.creditAppliedGroup = creditAppliedGroup;
    this.creditAppliedValue = creditAppliedValue;
    this.helpIcon = helpIcon;
    this.items = items;
    this.needHelpTitle = needHelpTitle;
    this.overdueTabGroup = overdueTabGroup;
    this.overlay = overlay;
    this.payOverdueButton = payOverdueButton;
    this.paymentAppliedGroup = paymentAppliedGroup;
    this.paymentAppliedValue = paymentAppliedValue;
    this.paymentMethodAdd = paymentMethodAdd;
    this.paymentMethodChange = paymentMethodChange;
    this.paymentMethodIcon = paymentMethodIcon;
    this.paymentMethodLabel = paymentMethodLabel;
    this.scroll = scroll;
    this.serviceChargeGroup = serviceChargeGroup;
    this.serviceChargeValue = serviceChargeValue;
    this.subtotalValue = subtotalValue;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabTitle = tabTitle;
    this.taxesAndFeesInfoIcon = taxesAndFeesInfoIcon;
    this.taxesAndFeesLabel = taxesAndFeesLabel;
    this.taxesAndFeesValue = taxesAndFeesValue;
    this.tipValue = tipValue;
    this.toolbar = toolbar;
    this.totalValue = totalValue;
    this.withDiscountLabel = withDiscountLabel;
  }

  /**
   * Returns the same FrameLayout object that bind received; it is neither copied nor wrapped.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityOverdueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOverdueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // left out here so that inflate returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_overdue, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached, so if a required id is missing the exception is
    // thrown while the root is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere. rootView must be a FrameLayout that contains every required
   * id; otherwise this throws and no partial binding is returned.
   */
  @NonNull
  public static ActivityOverdueBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Any failed lookup breaks out of this labelled block straight to the throw below, and id
    // still holds the failing resource. The return inside the block is reached only when every
    // lookup succeeds.
    missingId: {
      // Worked case: if big_dot_progress is found but content is absent, id ends as R.id.content,
      // the block is left, and the message names that id.
      id = R.id.big_dot_progress;
      // findChildViewById returns null when no view under the root has the id. Its generic result
      // is cast to the declared type at assignment, so a view of another class under this id
      // throws ClassCastException instead of taking the missing-id path.
      BigDotProgress bigDotProgress = ViewBindings.findChildViewById(rootView, id);
      if (bigDotProgress == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.credit_applied_group;
      Group creditAppliedGroup = ViewBindings.findChildViewById(rootView, id);
      if (creditAppliedGroup == null) {
        break missingId;
      }

      id = R.id.credit_applied_title;
      TextView creditAppliedTitle = ViewBindings.findChildViewById(rootView, id);
      if (creditAppliedTitle == null) {
        break missingId;
      }

      id = R.id.credit_applied_value;
      TextView creditAppliedValue = ViewBindings.findChildViewById(rootView, id);
      if (creditAppliedValue == null) {
        break missingId;
      }

      // Required like every other view. Lookups cover views that have no public field too, so
      // removing this id from the layout still makes bind fail.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.help_icon;
      Button helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      // The loading view must be a CircularProgressView from the cpv library; any other class
      // under this id fails at this assignment.
      id = R.id.loading;
      CircularProgressView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.need_help_border_bottom;
      View needHelpBorderBottom = ViewBindings.findChildViewById(rootView, id);
      if (needHelpBorderBottom == null) {
        break missingId;
      }

      id = R.id.need_help_icon;
      TextView needHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (needHelpIcon == null) {
        break missingId;
      }

      id = R.id.need_help_title;
      TextView needHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (needHelpTitle == null) {
        break missingId;
      }

      id = R.id.ordered_items_title;
      TextView orderedItemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderedItemsTitle == null) {
        break missingId;
      }

      id = R.id.overdue_tab_group;
      Group overdueTabGroup = ViewBindings.findChildViewById(rootView, id);
      if (overdueTabGroup == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.pay_overdue_button;
      ProgressButton payOverdueButton = ViewBindings.findChildViewById(rootView, id);
      if (payOverdueButton == null) {
        break missingId;
      }

      id = R.id.payment_applied_group;
      Group paymentAppliedGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentAppliedGroup == null) {
        break missingId;
      }

      id = R.id.payment_applied_title;
      TextView paymentAppliedTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentAppliedTitle == null) {
        break missingId;
      }

      id = R.id.payment_applied_value;
      TextView paymentAppliedValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentAppliedValue == null) {
        break missingId;
      }

      id = R.id.payment_method_add;
      ProgressButton paymentMethodAdd = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodAdd == null) {
        break missingId;
      }

      id = R.id.payment_method_background;
      View paymentMethodBackground = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodBackground == null) {
        break missingId;
      }

      id = R.id.payment_method_change;
      ProgressSmallButton paymentMethodChange = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodChange == null) {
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

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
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

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_message;
      TextView tabMessage = ViewBindings.findChildViewById(rootView, id);
      if (tabMessage == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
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

      id = R.id.tip_warning;
      TextView tipWarning = ViewBindings.findChildViewById(rootView, id);
      if (tipWarning == null) {
        break missingId;
      }

      id = R.id.tip_warning_border_bottom;
      View tipWarningBorderBottom = ViewBindings.findChildViewById(rootView, id);
      if (tipWarningBorderBottom == null) {
        break missingId;
      }

      // The toolbar id must resolve to a SolterioToolbar; a view of another class fails the cast
      // here.
      id = R.id.toolbar;
      SolterioToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_gap;
      View topGap = ViewBindings.findChildViewById(rootView, id);
      if (topGap == null) {
        break missingId;
      }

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

      // This is the last lookup. Because ids are checked alphabetically, when several are missing
      // at once the earliest in that order is the one reported.
      id = R.id.with_discount_label;
      TextView withDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (withDiscountLabel == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast assumes the layout's root element is a
      // FrameLayout, matching the type of the field and of getRoot.
      return new ActivityOverdueBinding((FrameLayout) rootView, bigDotProgress, content,
          creditAppliedGroup, creditAppliedTitle, creditAppliedValue, fragmentContainer, helpIcon,
          items, loading, needHelpBorderBottom, needHelpIcon, needHelpTitle, orderedItemsTitle,
          overdueTabGroup, overlay, payOverdueButton, paymentAppliedGroup, paymentAppliedTitle,
          paymentAppliedValue, paymentMethodAdd, paymentMethodBackground, paymentMethodChange,
          paymentMethodIcon, paymentMethodLabel, scroll, serviceChargeGroup, serviceChargeLabel,
          serviceChargeValue, subtotalLabel, subtotalValue, swipeRefreshLayout, tabMessage,
          tabTitle, taxesAndFeesInfoIcon, taxesAndFeesLabel, taxesAndFeesValue, tipLabel, tipValue,
          tipWarning, tipWarningBorderBottom, toolbar, topGap, totalBorderBottom, totalBorderTop,
          totalLabel, totalValue, withDiscountLabel);
    }
    // getResourceName turns the failing id into its package:type/name form; for example, a missing
    // with_discount_label yields a name ending in id/with_discount_label.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned after this point; the caller receives the exception naming the
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
