/*
 * Shows a dialog offering Google Pay. The positive button fetches a client token, then calls
 * setGooglePayAsDefault, and notifies the success listener when the result is successful. The
 * negative button notifies the decline listener, and the base class then dismisses. A dismiss that
 * happens before either button was tapped posts PaymentAdditionDeclinedEventModel on the
 * application bus. shouldVerifyPayer comes from the newInstance arguments and is read in
 * onViewCreated.
 */
package co.solterio.fragments.Dialogs.brand_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.solterio.SolterioApplication;
import co.solterio.data.DataManager;
import co.solterio.data.LightSubscriber;
import co.solterio.data.model.Result;
import co.solterio.data.model.eventmodels.PaymentAdditionDeclinedEventModel;
import co.solterio.data.model.responsemodels.RMBaseResponseModel;
import co.solterio.rooamapp.R;
import co.solterio.utils.OnClickListener;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GooglePayProposalDialogFragment extends BaseDialogFragment {
  @BindView(R.id.b_pay_google)
  View bGooglePay;
  @BindView(R.id.b_pay_google_progress)
  CircularProgressView bGooglePayProgress;
  @BindView(R.id.b_pay_another)
  Button bPayAnother;
  @BindView(R.id.container)
  View container;
  @BindView(R.id.container_background)
  View containerBackground;
  @BindView(R.id.pay_with_google_title)
  TextView googlePayTitle;
  @BindView(R.id.pay_with_google_icon)
  View icGooglePay;
  /**
   * Defaults to true. onViewCreated overwrites it from the arguments.
   */
  private boolean shouldVerifyPayer = true;
  private OnClickListener declineListener;
  private OnClickListener successListener;
  /**
   * Set by either button. While it is false, any dismiss counts as a decline and posts the event.
   */
  private boolean paymentHandled;

  private void hideProgress() {
    icGooglePay.setVisibility(View.VISIBLE);
    bGooglePayProgress.setVisibility(View.INVISIBLE);
  }

  /**
   * The token step runs on the main thread. A failed result, or an empty token, ends the stream
   * with no item, so setGooglePayAsDefault never runs. Otherwise the stream emits true, which is
   * passed as makeDefault on the io scheduler, and the result comes back on the main thread.
   */
  private void startGooglePayment() {
    DataManager.getInstance()
        .fetchClientToken()
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap(new Func1<Result<HashMap<String, String>>, Observable<Boolean>>() {
          @Override
          public Observable<Boolean> call(Result<HashMap<String, String>> clientTokenResult) {
            // A failed result maps to an empty token, which leads to the empty stream below.
            String token = clientTokenResult.isSuccessful() ?
                clientTokenResult.getContent().get("token") : "";

            if (token.isEmpty()) {
              return Observable.empty();
            }

            if (shouldVerifyPayer) {
              if (getActivity() instanceof AppCompatActivity) {
                return Observable.just(true);
              }
              return Observable.just(true);
            }

            return Observable.just(true);
          }
        })
        .observeOn(Schedulers.io())
        .flatMap(new Func1<Boolean, Observable<Result<RMBaseResponseModel>>>() {
          @Override
          public Observable<Result<RMBaseResponseModel>> call(
              Boolean makeDefault) {
            return DataManager.getInstance().setGooglePayAsDefault(makeDefault);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {
            if (isVisible()) {
              showProgress();
            }
          }
        }).doOnTerminate(new Action0() {
      @Override
      public void call() {
        if (isVisible()) {
          hideProgress();
          dismiss();
        }
      }
    }).subscribe(new LightSubscriber<Result<RMBaseResponseModel>>() {
      @Override
      public void onError(Throwable e) {
        // Errors are only recorded; the success listener is not called.
        FirebaseCrashlytics.getInstance().recordException(e);
      }

      @Override
      public void onNext(Result<RMBaseResponseModel> result) {
        // A failed result is silent apart from the dismissal in doOnTerminate.
        if (result.isSuccessful()) {
          if (successListener != null) {
            successListener.onClick();
          }
        }
      }
    });
  }

  public static GooglePayProposalDialogFragment newInstance(boolean shouldVerifyPayer) {
    GooglePayProposalDialogFragment fragment = new GooglePayProposalDialogFragment();
    Bundle bundle = new Bundle();
    // onViewCreated reads this key back. Without any arguments the flag is treated as true.
    bundle.putBoolean("key_should_verify_payer", shouldVerifyPayer);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void showProgress() {
    icGooglePay.setVisibility(View.INVISIBLE);
    bGooglePayProgress.setVisibility(View.VISIBLE);
  }

  @Override
  public void dismiss() {
    // The exit animation starts first. The decline event then goes out unless a button already set
    // paymentHandled.
    super.dismiss();
    if (!paymentHandled) {
      SolterioApplication.getBus().post(new PaymentAdditionDeclinedEventModel());
    }
  }

  @Override
  protected View getContainer() {
    return container;
  }

  @Override
  protected View getContainerBackground() {
    return containerBackground;
  }

  @Override
  protected View getNegativeButton() {
    return bPayAnother;
  }

  @Override
  protected View getPositiveButton() {
    return bGooglePay;
  }

  public void setDeclineListener(OnClickListener onNoClickListener) {
    this.declineListener = onNoClickListener;
  }

  public void setSuccessListener(OnClickListener onSuccessListener) {
    this.successListener = onSuccessListener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_pay_with_google_proposal, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    // These listeners are replaced on every resume. The base handlers read them only when a button
    // is clicked.
    setOnPositiveButtonClickListener(new OnClickListener() {
      @Override
      public void onClick() {
        // Set before the payment starts, so the dismiss at the end of the chain is not treated as
        // a decline.
        paymentHandled = true;
        startGooglePayment();
      }
    });
    setOnNegativeButtonClickListener(new OnClickListener() {
      @Override
      public void onClick() {
        // The base negative handler dismisses after this returns. The flag set here suppresses the
        // decline event.
        paymentHandled = true;
        if (declineListener != null) {
          declineListener.onClick();
        }
      }
    });
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // When arguments exist but lack the key, getBoolean returns false.
    shouldVerifyPayer = getArguments() == null || getArguments().getBoolean(
        "key_should_verify_payer");
  }
}
