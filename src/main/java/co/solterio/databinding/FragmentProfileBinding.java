/*
 * Connects the profile layout to typed references for its account credit, promo code entry,
 * payment method controls, icon images, policy and terms texts, progress animations and version
 * text. inflate builds the tree from the profile layout and hands its root to bind. bind checks
 * thirty-one required children by id in a fixed order and throws NullPointerException naming the
 * first one absent. When all are present, the root and twenty-four of the found views are kept in
 * public final fields. The root must be a FrameLayout, while content inside it is a
 * ConstraintLayout.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import co.solterio.app.core.ui.ProgressButton;
import co.solterio.app.core.ui.ProgressSmallButton;
import co.solterio.app.core.ui.StatusBarGap;
import co.solterio.rooamapp.R;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentProfileBinding {
  /**
   * The view passed to bind, cast to FrameLayout and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountCreditValue;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ProgressSmallButton applyPromo;

  @NonNull
  public final View bottomGap;

  /**
   * A plain EditText here; the same R.id.code id names a different view type in the verify-code
   * layout, which works because each lookup searches only under this binding's own root.
   */
  @NonNull
  public final EditText code;

  /**
   * A ConstraintLayout nested under the FrameLayout root, found by id like any other child.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final TextView help;

  @NonNull
  public final ImageView image;

  /**
   * A LottieAnimationView, which plays a Lottie animation; image_progress and progress are
   * separate views of this type.
   */
  @NonNull
  public final LottieAnimationView imageProgress;

  @NonNull
  public final ImageView instagramIcon;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  /**
   * paymentMethodAdd is a ProgressButton, while paymentMethodChange and applyPromo are
   * ProgressSmallButton, two distinct types from the core ui package.
   */
  @NonNull
  public final ProgressButton paymentMethodAdd;

  @NonNull
  public final ProgressSmallButton paymentMethodChange;

  /**
   * A ConstraintLayout Group, so visibility or elevation set on it is applied to each view it
   * references.
   */
  @NonNull
  public final Group paymentMethodGroup;

  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final TextView paymentMethodLabel;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final LottieAnimationView progress;

  /**
   * A FrameLayout distinct from the root, found as a child by the progress_layout id.
   */
  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final TextView settings;

  @NonNull
  public final TextView termsOfService;

  @NonNull
  public final ImageView twitterIcon;

  /**
   * Receives every view bind found, with the root first and the rest in alphabetical order of id
   * name. Many adjacent parameters share a type, so a reordering here must be matched exactly in
   * the call inside bind, or views would be swapped without a compile error.
   */
  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accountCreditLabel, @NonNull TextView accountCreditValue,
      @NonNull TextView and, @NonNull TextView appVersion, @NonNull ProgressSmallButton applyPromo,
      @NonNull View bottomGap, @NonNull EditText code, @NonNull ConstraintLayout content,
      @NonNull ImageView facebookIcon, @NonNull TextView help, @NonNull ImageView image,
      @NonNull LottieAnimationView imageProgress, @NonNull ImageView instagramIcon,
      @NonNull ImageView logo, @NonNull TextView name, @NonNull View nameBottomGap,
      @NonNull ProgressButton paymentMethodAdd, @NonNull View paymentMethodBackground,
      @NonNull ProgressSmallButton paymentMethodChange, @NonNull Group paymentMethodGroup,
      @NonNull ImageView paymentMethodIcon, @NonNull TextView paymentMethodLabel,
      @NonNull TextView privacyPolicy, @NonNull LottieAnimationView progress,
      @NonNull FrameLayout progressLayout, @NonNull View promoBackground,
      @NonNull View separatorHelpBottom, @NonNull TextView settings,
      @NonNull TextView termsOfService, @NonNull StatusBarGap topGap,
      @NonNull ImageView twitterIcon) {
    this.rootView = rootView;
    this.accountCreditValue = accountCreditValue;
    this.appVersion = appVersion;
    this.applyPromo = applyPromo;
    this.bottomGap = bottomGap;
    this.code = code;
    this.content = content;
    this.facebookIcon = facebookIcon;
    this.help = help;
    this.image = image;
    this.imageProgress = imageProgress;
    this.instagramIcon = instagramIcon;
    this.logo = logo;
    this.name = name;
    this.paymentMethodAdd = paymentMethodAdd;
    this.paymentMethodChange = paymentMethodChange;
    this.paymentMethodGroup = paymentMethodGroup;
    this.paymentMethodIcon = paymentMethodIcon;
    this.paymentMethodLabel = paymentMethodLabel;
    this.privacyPolicy = privacyPolicy;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.settings = settings;
    this.termsOfService = termsOfService;
    this.twitterIcon = twitterIcon;
  }

  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout instance given to bind, so every view in this binding is a
    // descendant of it.
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the FrameLayout root itself rather
    // than parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup shares this labeled block; a null result breaks to the error path with id still
    // set to the id just searched.
    missingId: {
      // Lookups run in the same alphabetical order as the constructor parameters, so with both
      // app_version and logo missing, the message names app_version, the earlier of the two.
      id = R.id.account_credit_label;
      TextView accountCreditLabel = ViewBindings.findChildViewById(rootView, R.id.account_credit_label);
      if (accountCreditLabel == null) {
        break missingId;
      }

      id = R.id.account_credit_value;
      TextView accountCreditValue = ViewBindings.findChildViewById(rootView, R.id.account_credit_value);
      if (accountCreditValue == null) {
        break missingId;
      }

      id = R.id.and;
      TextView and = ViewBindings.findChildViewById(rootView, R.id.and);
      if (and == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, R.id.app_version);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.apply_promo;
      ProgressSmallButton applyPromo = ViewBindings.findChildViewById(rootView, R.id.apply_promo);
      if (applyPromo == null) {
        break missingId;
      }

      id = R.id.bottom_gap;
      View bottomGap = ViewBindings.findChildViewById(rootView, R.id.bottom_gap);
      if (bottomGap == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, R.id.code);
      if (code == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.facebook_icon;
      ImageView facebookIcon = ViewBindings.findChildViewById(rootView, R.id.facebook_icon);
      if (facebookIcon == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, R.id.help);
      if (help == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_progress;
      LottieAnimationView imageProgress = ViewBindings.findChildViewById(rootView, R.id.image_progress);
      if (imageProgress == null) {
        break missingId;
      }

      id = R.id.instagram_icon;
      ImageView instagramIcon = ViewBindings.findChildViewById(rootView, R.id.instagram_icon);
      if (instagramIcon == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_bottom_gap;
      View nameBottomGap = ViewBindings.findChildViewById(rootView, R.id.name_bottom_gap);
      if (nameBottomGap == null) {
        break missingId;
      }

      id = R.id.payment_method_add;
      ProgressButton paymentMethodAdd = ViewBindings.findChildViewById(rootView, R.id.payment_method_add);
      if (paymentMethodAdd == null) {
        break missingId;
      }

      id = R.id.payment_method_background;
      View paymentMethodBackground = ViewBindings.findChildViewById(rootView, R.id.payment_method_background);
      if (paymentMethodBackground == null) {
        break missingId;
      }

      id = R.id.payment_method_change;
      ProgressSmallButton paymentMethodChange = ViewBindings.findChildViewById(rootView, R.id.payment_method_change);
      if (paymentMethodChange == null) {
        break missingId;
      }

      id = R.id.payment_method_group;
      // Group is found by id like an ordinary view, since it is itself a View subclass.
      Group paymentMethodGroup = ViewBindings.findChildViewById(rootView, R.id.payment_method_group);
      if (paymentMethodGroup == null) {
        break missingId;
      }

      id = R.id.payment_method_icon;
      ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, R.id.payment_method_icon);
      if (paymentMethodIcon == null) {
        break missingId;
      }

      id = R.id.payment_method_label;
      TextView paymentMethodLabel = ViewBindings.findChildViewById(rootView, R.id.payment_method_label);
      if (paymentMethodLabel == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, R.id.privacy_policy);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      // progress_layout is looked up among the root's descendants, so it must be a nested
      // FrameLayout, not the root itself.
      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, R.id.progress_layout);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.promo_background;
      View promoBackground = ViewBindings.findChildViewById(rootView, R.id.promo_background);
      if (promoBackground == null) {
        break missingId;
      }

      id = R.id.separator_help_bottom;
      View separatorHelpBottom = ViewBindings.findChildViewById(rootView, R.id.separator_help_bottom);
      if (separatorHelpBottom == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, R.id.settings);
      if (settings == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      TextView termsOfService = ViewBindings.findChildViewById(rootView, R.id.terms_of_service);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.top_gap;
      StatusBarGap topGap = ViewBindings.findChildViewById(rootView, R.id.top_gap);
      if (topGap == null) {
        break missingId;
      }

      // twitter_icon is the last check; once it passes, all thirty-one views exist.
      id = R.id.twitter_icon;
      ImageView twitterIcon = ViewBindings.findChildViewById(rootView, R.id.twitter_icon);
      if (twitterIcon == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all children are found, so a root of
      // another type with every child present throws ClassCastException instead of the missing-id
      // error.
      return new FragmentProfileBinding((FrameLayout) rootView, accountCreditLabel,
          accountCreditValue, and, appVersion, applyPromo, bottomGap, code, content, facebookIcon,
          help, image, imageProgress, instagramIcon, logo, name, nameBottomGap, paymentMethodAdd,
          paymentMethodBackground, paymentMethodChange, paymentMethodGroup, paymentMethodIcon,
          paymentMethodLabel, privacyPolicy, progress, progressLayout, promoBackground,
          separatorHelpBottom, settings, termsOfService, topGap, twitterIcon);
    }
    // Resolves the numeric id to its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that drops or renames any of the thirty-one ids surfaces here, at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
