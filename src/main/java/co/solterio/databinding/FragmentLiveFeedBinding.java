/*
 * Binds the fragment_live_feed layout, whose root is a FrameLayout, to typed fields for its tab,
 * tip, promo code, payment method, totals and help views. Either inflate overload inflates the
 * layout and hands the root to bind. bind resolves each required id in a fixed order, and for
 * live_feed_detail it also builds a nested FragmentLiveFeedDetailBinding from the view it finds.
 * Any absent id stops the method with an exception that names it, so no binding is ever created
 * with a null field.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.ConnectionError;
import co.solterio.app.core.ui.ProgressButton;
import co.solterio.app.core.ui.ProgressSmallButton;
import co.solterio.app.core.ui.TipOptions;
import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Built only through bind; the fields hold references into the inflated tree, plus the nested
 * liveFeedDetail binding, and each is set once.
 */
public final class FragmentLiveFeedBinding {
  /**
   * Holds the FrameLayout that bind received, which getRoot returns; the constructor also receives
   * this same object as its root parameter.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountCreditValue;

  @NonNull
  public final ProgressSmallButton applyPromo;

  @NonNull
  public final ProgressButton closeEmptyTabButton;

  @NonNull
  public final ProgressButton closeTabButton;

  @NonNull
  public final EditText code;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final EditText customTip;

  @NonNull
  public final ConnectionError globalError;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final TextView helpLabel;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final FrameLayout itemsLayout;

  /**
   * A nested binding object rather than a view, built in bind from the view found under the
   * live_feed_detail id.
   */
  @NonNull
  public final FragmentLiveFeedDetailBinding liveFeedDetail;

  @NonNull
  public final LottieAnimationView loadingDataProgress;

  @NonNull
  public final ConstraintLayout noItemsLayout;

  /**
   * Bound to the layout id overlay and typed as a plain View, so a view of any class with that id
   * satisfies bind.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final ProgressButton paymentMethodAdd;

  @NonNull
  public final ProgressSmallButton paymentMethodChange;

  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final TextView paymentMethodLabel;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tabIsOpenText;

  @NonNull
  public final TextView tabIsOpenTicketNumber;

  @NonNull
  public final TextView tabIsOpenUserName;

  @NonNull
  public final TextView tabLabel;

  @NonNull
  public final TextView tabUsername;

  @NonNull
  public final TextView ticketNumber;

  @NonNull
  public final TipOptions tipOptions;

  @NonNull
  public final TextView totalValue;

  /**
   * Takes every view bind found but stores only those that have a field; dollarLabel, orLine,
   * tipFrame, scrollableContentContainer and similar parameters are required by bind yet not kept.
   * The argument order must match the call in bind exactly, because many parameters share the
   * types View and TextView, and a swap would still compile.
   */
  private FragmentLiveFeedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accountCreditLabel, @NonNull TextView accountCreditValue,
      @NonNull ProgressSmallButton applyPromo, @NonNull FrameLayout childFragmentContainer,
      @NonNull ProgressButton closeEmptyTabButton, @NonNull ProgressButton closeTabButton,
      @NonNull EditText code, @NonNull FrameLayout content, @NonNull EditText customTip,
      @NonNull TextView dollarLabel, @NonNull ConnectionError globalError,
      @NonNull Button helpButton, @NonNull TextView helpLabel, @NonNull RecyclerView items,
      @NonNull FrameLayout itemsLayout, @NonNull View lineBellowAutocloseDisclaimer,
      @NonNull FragmentLiveFeedDetailBinding liveFeedDetail,
      @NonNull LottieAnimationView loadingDataProgress, @NonNull ConstraintLayout noItemsLayout,
      @NonNull TextView orLabel, @NonNull View orLine, @NonNull View overlayView,
      @NonNull ProgressButton paymentMethodAdd, @NonNull View paymentMethodBackground,
      @NonNull ProgressSmallButton paymentMethodChange, @NonNull ImageView paymentMethodIcon,
      @NonNull TextView paymentMethodLabel, @NonNull View promoBackground,
      @NonNull FrameLayout root, @NonNull NestedScrollView scrollableContentContainer,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ImageView tabIsOpenIcon,
      @NonNull TextView tabIsOpenText, @NonNull TextView tabIsOpenTicketNumber,
      @NonNull TextView tabIsOpenTitle, @NonNull TextView tabIsOpenUserName,
      @NonNull TextView tabLabel, @NonNull TextView tabUsername, @NonNull TextView ticketNumber,
      @NonNull TextView tipAmountLabel, @NonNull TextView tipAutocloseDisclaimer,
      @NonNull View tipCustomLine, @NonNull View tipFrame, @NonNull TipOptions tipOptions,
      @NonNull View totalBottomSeparator, @NonNull TextView totalLabel,
      @NonNull View totalTopSeparator, @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.accountCreditValue = accountCreditValue;
    this.applyPromo = applyPromo;
    this.closeEmptyTabButton = closeEmptyTabButton;
    this.closeTabButton = closeTabButton;
    this.code = code;
    this.content = content;
    this.customTip = customTip;
    this.globalError = globalError;
    this.helpButton = helpButton;
    this.helpLabel = helpLabel;
    this.items = items;
    this.itemsLayout = itemsLayout;
    this.liveFeedDetail = liveFeedDetail;
    this.loadingDataProgress = loadingDataProgress;
    this.noItemsLayout = noItemsLayout;
    this.overlayView = overlayView;
    this.paymentMethodAdd = paymentMethodAdd;
    this.paymentMethodChange = paymentMethodChange;
    this.paymentMethodIcon = paymentMethodIcon;
    this.paymentMethodLabel = paymentMethodLabel;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabIsOpenText = tabIsOpenText;
    this.tabIsOpenTicketNumber = tabIsOpenTicketNumber;
    this.tabIsOpenUserName = tabIsOpenUserName;
    this.tabLabel = tabLabel;
    this.tabUsername = tabUsername;
    this.ticketNumber = ticketNumber;
    this.tipOptions = tipOptions;
    this.totalValue = totalValue;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflated root gets no layout params from one and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentLiveFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, the FrameLayout that bind expects,
    // while still letting parent supply layout params.
    View root = inflater.inflate(R.layout.fragment_live_feed, parent, false);
    // Passing attachToParent as true with a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a failed lookup leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLiveFeedBinding bind(@NonNull View rootView) {
    // Looks up every required child view; on failure id holds the one that is missing.
    int id;
    // Each step sets id before it searches, so when several views are absent, only the first in
    // this sequence, starting at account_credit_label, appears in the error.
    missingId: {
      id = R.id.account_credit_label;
      TextView accountCreditLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountCreditLabel == null) {
        break missingId;
      }

      id = R.id.account_credit_value;
      TextView accountCreditValue = ViewBindings.findChildViewById(rootView, id);
      if (accountCreditValue == null) {
        break missingId;
      }

      id = R.id.apply_promo;
      ProgressSmallButton applyPromo = ViewBindings.findChildViewById(rootView, id);
      if (applyPromo == null) {
        break missingId;
      }

      // childFragmentContainer has no field; this lookup, like several others, only checks that
      // the layout contains the id.
      id = R.id.child_fragment_container;
      FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.close_empty_tab_button;
      ProgressButton closeEmptyTabButton = ViewBindings.findChildViewById(rootView, id);
      if (closeEmptyTabButton == null) {
        break missingId;
      }

      id = R.id.close_tab_button;
      ProgressButton closeTabButton = ViewBindings.findChildViewById(rootView, id);
      if (closeTabButton == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.custom_tip;
      EditText customTip = ViewBindings.findChildViewById(rootView, id);
      if (customTip == null) {
        break missingId;
      }

      id = R.id.dollar_label;
      TextView dollarLabel = ViewBindings.findChildViewById(rootView, id);
      if (dollarLabel == null) {
        break missingId;
      }

      id = R.id.global_error;
      ConnectionError globalError = ViewBindings.findChildViewById(rootView, id);
      if (globalError == null) {
        break missingId;
      }

      id = R.id.help_button;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.help_label;
      TextView helpLabel = ViewBindings.findChildViewById(rootView, id);
      if (helpLabel == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.items_layout;
      FrameLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = R.id.line_bellow_autoclose_disclaimer;
      View lineBellowAutocloseDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (lineBellowAutocloseDisclaimer == null) {
        break missingId;
      }

      // Only the presence of live_feed_detail is checked here, not its class, since it is fetched
      // as a plain View and handed to the nested binding.
      id = R.id.live_feed_detail;
      View liveFeedDetail = ViewBindings.findChildViewById(rootView, id);
      if (liveFeedDetail == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws stops this
      // method before any later id in the list is checked.
      FragmentLiveFeedDetailBinding binding_liveFeedDetail = FragmentLiveFeedDetailBinding.bind(liveFeedDetail);

      id = R.id.loading_data_progress;
      LottieAnimationView loadingDataProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingDataProgress == null) {
        break missingId;
      }

      id = R.id.no_items_layout;
      ConstraintLayout noItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noItemsLayout == null) {
        break missingId;
      }

      id = R.id.or_label;
      TextView orLabel = ViewBindings.findChildViewById(rootView, id);
      if (orLabel == null) {
        break missingId;
      }

      id = R.id.or_line;
      View orLine = ViewBindings.findChildViewById(rootView, id);
      if (orLine == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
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

      id = R.id.promo_background;
      View promoBackground = ViewBindings.findChildViewById(rootView, id);
      if (promoBackground == null) {
        break missingId;
      }

      // The root cast sits in the middle of the sequence, after promo_background is found; a root
      // that is not a FrameLayout throws ClassCastException here, before the later ids are
      // checked.
      FrameLayout root = (FrameLayout) rootView;

      // Later lookups still search from rootView, so the cast above does not change where views
      // are found.
      id = R.id.scrollable_content_container;
      NestedScrollView scrollableContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContentContainer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_is_open_icon;
      ImageView tabIsOpenIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIsOpenIcon == null) {
        break missingId;
      }

      id = R.id.tab_is_open_text;
      TextView tabIsOpenText = ViewBindings.findChildViewById(rootView, id);
      if (tabIsOpenText == null) {
        break missingId;
      }

      id = R.id.tab_is_open_ticket_number;
      TextView tabIsOpenTicketNumber = ViewBindings.findChildViewById(rootView, id);
      if (tabIsOpenTicketNumber == null) {
        break missingId;
      }

      id = R.id.tab_is_open_title;
      TextView tabIsOpenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabIsOpenTitle == null) {
        break missingId;
      }

      id = R.id.tab_is_open_user_name;
      TextView tabIsOpenUserName = ViewBindings.findChildViewById(rootView, id);
      if (tabIsOpenUserName == null) {
        break missingId;
      }

      id = R.id.tab_label;
      TextView tabLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabLabel == null) {
        break missingId;
      }

      id = R.id.tab_username;
      TextView tabUsername = ViewBindings.findChildViewById(rootView, id);
      if (tabUsername == null) {
        break missingId;
      }

      id = R.id.ticket_number;
      TextView ticketNumber = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumber == null) {
        break missingId;
      }

      id = R.id.tip_amount_label;
      TextView tipAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tipAmountLabel == null) {
        break missingId;
      }

      id = R.id.tip_autoclose_disclaimer;
      TextView tipAutocloseDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tipAutocloseDisclaimer == null) {
        break missingId;
      }

      id = R.id.tip_custom_line;
      View tipCustomLine = ViewBindings.findChildViewById(rootView, id);
      if (tipCustomLine == null) {
        break missingId;
      }

      id = R.id.tip_frame;
      View tipFrame = ViewBindings.findChildViewById(rootView, id);
      if (tipFrame == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to TipOptions happens at this assignment; a view
      // of another class under tip_options throws ClassCastException rather than the missing-view
      // error.
      id = R.id.tip_options;
      TipOptions tipOptions = ViewBindings.findChildViewById(rootView, id);
      if (tipOptions == null) {
        break missingId;
      }

      id = R.id.total_bottom_separator;
      View totalBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (totalBottomSeparator == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.total_top_separator;
      View totalTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (totalTopSeparator == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // The root is passed twice, first cast again to FrameLayout as rootView and then as root;
      // both refer to the same object.
      return new FragmentLiveFeedBinding((FrameLayout) rootView, accountCreditLabel,
          accountCreditValue, applyPromo, childFragmentContainer, closeEmptyTabButton,
          closeTabButton, code, content, customTip, dollarLabel, globalError, helpButton, helpLabel,
          items, itemsLayout, lineBellowAutocloseDisclaimer, binding_liveFeedDetail,
          loadingDataProgress, noItemsLayout, orLabel, orLine, overlayView, paymentMethodAdd,
          paymentMethodBackground, paymentMethodChange, paymentMethodIcon, paymentMethodLabel,
          promoBackground, root, scrollableContentContainer, swipeRefreshLayout, tabIsOpenIcon,
          tabIsOpenText, tabIsOpenTicketNumber, tabIsOpenTitle, tabIsOpenUserName, tabLabel,
          tabUsername, ticketNumber, tipAmountLabel, tipAutocloseDisclaimer, tipCustomLine, tipFrame,
          tipOptions, totalBottomSeparator, totalLabel, totalTopSeparator, totalValue);
    }
    // getResourceName expands the id to its package:type/entry name, so the message ends in, for
    // example, id/total_value when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
