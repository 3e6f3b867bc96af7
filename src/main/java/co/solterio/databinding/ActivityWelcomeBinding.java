/*
 * Wraps the welcome layout, whose root is a LinearLayout, and exposes its seven required views as
 * final fields. inflate creates the tree and always finishes in bind, which looks the ids up in
 * alphabetical order rather than page order and throws a NullPointerException naming the first one
 * missing; only a full pass reaches the private constructor.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.solterio.rooamapp.R;

/**
 * Binds R.layout.activity_welcome: the step pager, its four page indicators and the login and signup buttons.
 */
public final class ActivityWelcomeBinding {
  /**
   * Reachable only via getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button login;

  /**
   * The indicators are plain Views, so any widget class with these ids passes bind.
   */
  @NonNull
  public final View pageIndicatorFour;

  @NonNull
  public final View pageIndicatorOne;

  @NonNull
  public final View pageIndicatorThree;

  @NonNull
  public final View pageIndicatorTwo;

  @NonNull
  public final Button signup;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityWelcomeBinding(@NonNull LinearLayout rootView, @NonNull Button login,
      @NonNull View pageIndicatorFour, @NonNull View pageIndicatorOne,
      @NonNull View pageIndicatorThree, @NonNull View pageIndicatorTwo, @NonNull Button signup,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.login = login;
    this.pageIndicatorFour = pageIndicatorFour;
    this.pageIndicatorOne = pageIndicatorOne;
    this.pageIndicatorThree = pageIndicatorThree;
    this.pageIndicatorTwo = pageIndicatorTwo;
    this.signup = signup;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent returns the root detached, with its layout_ attributes not turned into params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params and bind() gets the root.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    // addView comes before bind, so a failing bind leaves the root already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the one that is missing.
    int id;
    // Each failed lookup breaks out of this block with id still set; a full pass returns from
    // inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // Indicators are checked as four, one, three, two; if one and two are both missing,
      // page_indicator_one is named because it comes first.
      id = R.id.page_indicator_four;
      View pageIndicatorFour = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorFour == null) {
        break missingId;
      }

      id = R.id.page_indicator_one;
      View pageIndicatorOne = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorOne == null) {
        break missingId;
      }

      id = R.id.page_indicator_three;
      View pageIndicatorThree = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorThree == null) {
        break missingId;
      }

      id = R.id.page_indicator_two;
      View pageIndicatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorTwo == null) {
        break missingId;
      }

      id = R.id.signup;
      Button signup = ViewBindings.findChildViewById(rootView, id);
      if (signup == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // A view with this id of a class other than ViewPager2 throws ClassCastException here, not
      // through the missing-id path.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityWelcomeBinding((LinearLayout) rootView, login, pageIndicatorFour,
      pageIndicatorOne, pageIndicatorThree, pageIndicatorTwo, signup, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and inflate need no throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
