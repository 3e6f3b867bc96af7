/*
 * Base activity for the app's screens, adding a loading dialog tied to the resumed state, network
 * monitoring and overdue payment checks on top of the location base class. A flag cleared in
 * onPause and set in onResume makes dialog shows drop and dialog hides defer while paused;
 * onResume then completes a pending hide. onResume also registers a connectivity receiver, which
 * onPause unregisters. Both onResume and the receiver run one network check, which throttles
 * tagged Picasso requests on slow mobile networks and posts either an offline error or a connected
 * event on the application bus. onStart fetches overdue info, which may open OverdueActivity, and
 * fetches the user profile when none is cached.
 */
package co.solterio;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import co.solterio.analytics.events.GlobalErrorEvent;
import co.solterio.app.core.ui.dialogs.LoadingDialog;
import co.solterio.app.overdue.domain.model.Overdue;
import co.solterio.app.overdue.ui.OverdueActivity;
import co.solterio.app.welcome.ui.WelcomeActivity;
import co.solterio.data.DataManager;
import co.solterio.data.LightSubscriber;
import co.solterio.data.model.Result;
import co.solterio.data.model.adaptermodels.RMUserProfile;
import co.solterio.data.model.eventmodels.RMGlobalErrorBusModel;
import co.solterio.data.model.eventmodels.RMNetworkConnectedEventModel;
import co.solterio.data.model.responsemodels.RMOverdueResponseModel;
import co.solterio.utils.RMUserUtility;
import co.solterio.utils.RMUtility;
import co.solterio.utils.SolterioPreferences;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class RMBaseActivity extends LocationEnabledBaseActivity {

    /**
     * Always true, so onResume replaces the window background every time.
     */
    private static final Boolean CLEAR_WINDOW_BACKGROUND = true;

    /**
     * The dialog this activity showed; null means none is tracked, and it is reset to null after
     * dismissal so the next show creates a new one.
     */
    LoadingDialog loadingDialog;
    protected boolean wasScreenChange;
    /**
     * Sent with the offline error event so its handler can offer a retry; null until
     * setOnTryAgainClickListener is called.
     */
    private View.OnClickListener onTryAgainClickListener;

    private final NetworkChangeReceiver mNetWorkChangeReceiver = new NetworkChangeReceiver();

    /**
     * True only between onResume and onPause.
     */
    protected boolean isActive = false;
    /**
     * Records a hide request that arrived while paused, to be carried out in onResume.
     */
    private boolean mShouldDismissDialog = false;
    /**
     * False between onPause and onResume; while false, showProgressDialog does nothing and
     * hideProgressDialog defers, so no dialog fragment transaction runs while paused.
     */
    private boolean mCanProcessDialog = true;
    /**
     * Set by onCreate and cleared at the end of onStart, so the first onStart after creation skips
     * the overdue fetch and later ones run it.
     */
    private boolean justCreated = false;

    /**
     * Subclasses set this false to skip the overdue fetch in onStart.
     */
    protected boolean mustFetchOverdue = true;

    public Boolean getCanProcessDialog() {
        return mCanProcessDialog;
    }

    protected void setStatusBarColor(int color) {
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, color));
    }

    protected void setFullscreen() {
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            checkNetworkStatusAndShowAlert(context);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void showProgressDialog() {
        // A show request while paused is dropped rather than deferred, and a request while a
        // dialog is already tracked does nothing, so at most one tracked dialog exists.
        if (!mCanProcessDialog)
            return;

        if (loadingDialog != null)
            return;

        loadingDialog = new LoadingDialog();
        loadingDialog.show(getSupportFragmentManager(), "");
    }

    public void hideProgressDialog() {
        if (!mCanProcessDialog) {
            // Defer the dismissal until the activity is resumed
            mShouldDismissDialog = true;
            return;
        }

        mShouldDismissDialog = false;

        // Without a tracked dialog, dismiss a loading dialog left on top of the fragment stack
        if (loadingDialog == null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            if (fragments != null && !fragments.isEmpty()) {
                Fragment last = fragments.get(fragments.size() - 1);

                // Only the topmost fragment is checked; a loading dialog lower in the list stays
                // shown.
                if (last instanceof LoadingDialog) {
                    ((LoadingDialog)last).dismiss();
                }
            }

            return;
        }

        loadingDialog.dismiss();
        loadingDialog = null;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The fetch needs all three: not the first onStart after onCreate, mustFetchOverdue left
        // true, and a non-empty PROFILE preference.
        if (!justCreated && mustFetchOverdue && !SolterioPreferences.getStringPref("PROFILE").isEmpty()) {
            fetchOverdueData();
        }

        RMUserProfile profile = RMUserUtility.getUserProfile();

        // With no cached profile one is fetched; a successful result is stored as JSON under
        // PROFILE, which a later onStart needs before it fetches overdue info, and errors are
        // swallowed.
        if (profile == null) {
            DataManager.getInstance().fetchUserProfile().subscribe(new Action1<Result<RMUserProfile>>() {
                @Override
                public void call(Result<RMUserProfile> result) {
                    if (result.isSuccessful()) {
                        SolterioPreferences.putStringPref(
                                "PROFILE",
                                RMUserUtility.toJson(result.getContent())
                        );
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable error) {
                }
            });
        }

        justCreated = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so subclasses have to call
        // setContentView after super.onCreate.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        // Before Lollipop the action bar stays hidden except while an action mode runs, when
        // onSupportActionModeStarted shows it and onSupportActionModeFinished hides it again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActionBar mActionBar = getSupportActionBar();

            if (mActionBar != null) {
                mActionBar.hide();
            }
        }

        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(SolterioApplication.getContext());
        }

        justCreated = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mCanProcessDialog = false;
        isActive = false;

        // This pairs with the registration in onResume; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so the two calls must
        // stay balanced.
        unregisterReceiver(mNetWorkChangeReceiver);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onResume() {
        // The flags are set and any deferred hide runs before super.onResume, so
        // hideProgressDialog sees mCanProcessDialog true and dismisses instead of deferring again.
        this.mCanProcessDialog = true;
        isActive = true;

        // Complete a dismissal that was deferred while paused
        if (mShouldDismissDialog) {
            hideProgressDialog();
        }

        super.onResume();

        AppEventsLogger.activateApp(getApplication());
        enableConnectionChange();
        // Checking right away posts the current state on every resume, not only on a later
        // connectivity change.
        checkNetworkStatusAndShowAlert(this);

        if (CLEAR_WINDOW_BACKGROUND) {
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, android.R.color.background_dark)));
        }
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        super.onSupportActionModeFinished(mode);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActionBar mActionBar = getSupportActionBar();

            if (mActionBar != null) {
                mActionBar.hide();
            }
        }
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final ActionBar mActionBar = getSupportActionBar();

            if (mActionBar != null) {
                mActionBar.show();
            }
        }
    }

    private void checkNetworkStatusAndShowAlert(Context context) {
        boolean hasActiveNetwork = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager != null ? connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) : null;
        boolean isMobileAvailable = (mobileInfo != null && mobileInfo.isConnectedOrConnecting());
        int connectionType = 0;

        if (isMobileAvailable) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            // With mobile data on EDGE and READ_PHONE_STATE granted, connectionType is
            // NETWORK_TYPE_EDGE and Picasso pauses requests tagged PausableOnBadNetwork; on LTE
            // they resume. Without the permission or the telephony service the type is 0, which is
            // not in the slow list, so requests resume.
            connectionType = tm != null && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ? tm
                    .getNetworkType() : 0;

            // Slow mobile network types
            if (connectionType == TelephonyManager.NETWORK_TYPE_1xRTT
                    || connectionType == TelephonyManager.NETWORK_TYPE_CDMA
                    || connectionType == TelephonyManager.NETWORK_TYPE_EDGE
                    || connectionType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || connectionType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || connectionType == TelephonyManager.NETWORK_TYPE_EVDO_B
                    || connectionType == TelephonyManager.NETWORK_TYPE_GPRS
                    || connectionType == TelephonyManager.NETWORK_TYPE_UMTS) {
                Picasso
                        .with(getApplicationContext())
                        .pauseTag("PausableOnBadNetwork");
            } else
                Picasso.with(getApplicationContext()).resumeTag("PausableOnBadNetwork");
        } else Picasso.with(getApplicationContext()).resumeTag("PausableOnBadNetwork");

        // The stored type is 0 whenever mobile is not connected or its type could not be read.
        SolterioPreferences.putIntPref("CONNECTION_TYPE", connectionType);
        NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager
                .getActiveNetworkInfo() : null;
        if (activeNetwork != null && activeNetwork
                .isConnectedOrConnecting())
            hasActiveNetwork = true;

        // Offline is judged by the active network of any type, not by the mobile check above, so
        // Wi-Fi alone counts as connected.
        if (!hasActiveNetwork) {
            SolterioApplication.getBus().post(new RMGlobalErrorBusModel(
                    new GlobalErrorEvent("DeviceIsOffline"),
                    getOnTryAgainClickListener()));
        } else {
            SolterioApplication.getBus().post(new RMNetworkConnectedEventModel(true));
        }
    }

    /**
     * Empty hooks; subclasses override them to show or hide their own error UI.
     */
    public void showErrorView(RMGlobalErrorBusModel globalErrorBusModel) {
        //Handle in the implemented classes
    }

    public void hideErrorView(RMNetworkConnectedEventModel networkConnectedEventModel) {
        //Handle in the implemented classes
    }

    void setOnTryAgainClickListener(View.OnClickListener onClickListener) {
        this.onTryAgainClickListener = onClickListener;
    }

    View.OnClickListener getOnTryAgainClickListener() {
        return onTryAgainClickListener;
    }

    public void showMessageAlert(String msg) {
        RMUtility.showMessageDialog(msg, RMBaseActivity.this);
    }

    public void showMessageAlert(int res) {
        showMessageAlert(getString(res));
    }

    /**
     * Returns an empty string, never null, when the error or its message is null.
     */
    protected String getReason(Throwable error) {
        return error != null && error.getMessage() != null ? error.getMessage() : "";
    }

    private void enableConnectionChange() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(mNetWorkChangeReceiver, intentFilter);
    }

    public void makeSignOutChanges() {
        SolterioPreferences.resetPreferences();

        Intent welcomeIntent = new Intent(RMBaseActivity.this, WelcomeActivity.class);
        // These flags clear the existing task so WelcomeActivity starts in a fresh one, and the
        // zero transition removes the animation.
        welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(welcomeIntent);
        finish();
        overridePendingTransition(0, 0);
    }

    public void fetchOverdueData() {
        DataManager
                .getInstance()
                .fetchOverdueInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LightSubscriber<Result<RMOverdueResponseModel>>() {
                    @Override
                    public void onError(Throwable error) {
                        // A failed request reports code -1 with the error, while an unsuccessful
                        // result reports its own code with a null error.
                        onNoOverdue(error, -1);

                        SolterioApplication.isTestBuild = false;

                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(Result<RMOverdueResponseModel> result) {
                        if (result.isSuccessful()) {
                            RMOverdueResponseModel responseModel = result.getContent();

                            // OverdueActivity opens only for a successful result with a title and
                            // an overdue payment; a successful result without one calls no hook.
                            if (responseModel.getTitle() != null) {
                                if (responseModel.hasOverduePayment()) {
                                    Overdue overdue = Overdue.Companion.fromModel(responseModel);
                                    Intent overdueIntent = OverdueActivity.Companion.intent(getApplicationContext(), overdue);
                                    startActivity(overdueIntent);
                                    overridePendingTransition(co.solterio.rooamapp.R.anim.fade_in_and_scale, 0);
                                }
                            }
                        } else {
                            onNoOverdue(null, result.getCode());

                            SolterioApplication.isTestBuild = false;
                        }
                        // Every onNext path ends by hiding the dialog, deferred if the activity is
                        // paused.
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Hook with an empty default; code is -1 when the request failed, and error is null when the
     * result was unsuccessful.
     */
    public void onNoOverdue(Throwable error, int code) {

    }
}
