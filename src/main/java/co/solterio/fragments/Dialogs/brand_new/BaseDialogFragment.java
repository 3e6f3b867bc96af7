/*
 * Gives dialog fragments a shared animated entrance and exit, and wires two buttons plus the area
 * around the card. Subclasses supply four views from their layouts. onStart plays a delayed
 * fade-and-bounce entrance once per fresh instance, and dismiss plays a 400 ms fade-and-shrink
 * before the fragment is removed. onResume attaches click handlers that forward to the listeners
 * stored by the setters, and onPause detaches them again.
 */
package co.solterio.fragments.Dialogs.brand_new;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import co.solterio.rooamapp.R;
import co.solterio.utils.OnClickListener;

/**
 * Brings consistent visual design and behaviour to dialogs.
 */
public abstract class BaseDialogFragment extends DialogFragment {
  /**
   * Saved-state key. onSaveInstanceState always writes false under it, so a recreated fragment
   * skips the entrance animation.
   */
  private static final String KEY_SHOW_ANIMATION = "key_show_animation";
  private OnClickListener onNegativeButtonClickListener;
  private OnClickListener onPositiveButtonClickListener;
  /**
   * True only until onStart has played the entrance once. onCreate restores it from saved state.
   */
  private boolean showAnimation = true;

  @Override
  public void dismiss() {
    // The fragment is removed only after a 400 ms exit: the background fades out while the
    // container fades and shrinks to 40% scale.
    AnimatorSet as = new AnimatorSet();

    View containerBackground = getContainerBackground();
    View container = getContainer();

    ObjectAnimator alphaBgAnimator = ObjectAnimator.ofFloat(containerBackground, "alpha", 1, 0);
    alphaBgAnimator.setDuration(400);
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(container, "alpha", 1, 0);
    alphaAnimator.setDuration(400);
    ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(container,
        PropertyValuesHolder.ofFloat("scaleX", 1, 0.4f),
        PropertyValuesHolder.ofFloat("scaleY", 1, 0.4f));
    scaleAnimator.setDuration(400);

    // All three animators start together, so the whole exit lasts 400 ms.
    as.play(alphaBgAnimator).with(scaleAnimator).with(alphaAnimator);

    as.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        try {
          // Removal allows state loss because the animation can end after state has been saved.
          // Any throwable from the removal is swallowed so that a late animation end cannot crash.
          BaseDialogFragment.super.dismissAllowingStateLoss();
        } catch (Throwable ignored) {
        }
      }
    });
    as.start();
  }

  /**
   * The four view getters are called from onStart, onResume, onPause and dismiss, so they must
   * return non-null views once the layout is bound.
   */
  protected abstract View getContainer();

  protected abstract View getContainerBackground();

  protected abstract View getNegativeButton();

  protected abstract View getPositiveButton();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only restored instances read the flag. A missing key falls back to true.
    if (savedInstanceState != null) {
      showAnimation = savedInstanceState.getBoolean(KEY_SHOW_ANIMATION, true);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Every subclass gets a plain Dialog with the shared BrandNewDialog theme. Its content comes
    // from the subclass's onCreateView.
    return new Dialog(getActivity(), R.style.BrandNewDialog);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Clears the handlers installed in onResume so that no taps reach the fragment while it is
    // paused. Each onResume installs fresh handlers.
    if (getDialog() != null) {
      View content = getDialog().findViewById(android.R.id.content);
      content.setOnClickListener(null);
    }
    View positiveButton = getPositiveButton();
    positiveButton.setOnClickListener(null);
    View negativeButton = getNegativeButton();
    negativeButton.setOnClickListener(null);
  }

  @Override
  public void onResume() {
    super.onResume();
    View content = getDialog().findViewById(android.R.id.content);
    // A tap on the dialog's content root dismisses the dialog only when it is cancelable. The
    // container is made clickable in onStart, so taps on the card are consumed and do not land
    // here.
    content.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isCancelable()) {
          dismiss();
        }
      }
    });

    View positiveButton = getPositiveButton();
    // The positive button only forwards to its listener and never dismisses, so the listener
    // decides what happens next.
    positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onPositiveButtonClickListener != null) {
          onPositiveButtonClickListener.onClick();
        }
      }
    });
    final View negativeButton = getNegativeButton();
    // The negative button runs its listener first and then always dismisses with the exit
    // animation.
    negativeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onNegativeButtonClickListener != null) {
          onNegativeButtonClickListener.onClick();
        }
        dismiss();
      }
    });
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Writes false instead of the current value, so a recreated dialog appears without replaying
    // the entrance.
    outState.putBoolean(KEY_SHOW_ANIMATION, false);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();

    getContainer().setClickable(true);

    if (showAnimation) {
      // After a 400 ms delay, the background fades in over 400 ms. The container fades in over 200
      // ms while scaling from 0.4 to 1.1, then settles from 1.1 to 1 in 100 ms. The container
      // finishes at 700 ms and the background at 800 ms.
      AnimatorSet as = new AnimatorSet();

      View containerBackground = getContainerBackground();
      View container = getContainer();

      // Alpha is zeroed at once so that both views stay hidden during the 400 ms start delay.
      containerBackground.setAlpha(0);
      container.setAlpha(0);

      ObjectAnimator alphaBgAnimator =
          ObjectAnimator.ofFloat(containerBackground, "alpha", 0, 1);
      alphaBgAnimator.setDuration(400);
      ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(container, "alpha", 0, 1);
      alphaAnimator.setDuration(200);
      ObjectAnimator scaleUpAnimator = ObjectAnimator.ofPropertyValuesHolder(container,
          PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1.1f),
          PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1.1f));
      scaleUpAnimator.setDuration(200);
      ObjectAnimator scaleDownAnimator = ObjectAnimator.ofPropertyValuesHolder(container,
          PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1f),
          PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1f));
      scaleDownAnimator.setDuration(100);

      as.play(alphaBgAnimator);
      as.play(scaleUpAnimator).with(alphaAnimator);
      as.play(scaleDownAnimator).after(scaleUpAnimator);
      as.setStartDelay(400);
      as.start();

      // Cleared so that later onStart calls, such as on returning to the screen, do not replay the
      // entrance.
      showAnimation = false;
    }
  }

  /**
   * The handlers installed in onResume read these listeners at click time, so they can be set at
   * any point before a tap.
   */
  public void setOnNegativeButtonClickListener(OnClickListener onClickListener) {
    this.onNegativeButtonClickListener = onClickListener;
  }

  public void setOnPositiveButtonClickListener(OnClickListener onClickListener) {
    this.onPositiveButtonClickListener = onClickListener;
  }
}
