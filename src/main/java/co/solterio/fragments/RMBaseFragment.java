package co.solterio.fragments;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import co.solterio.RMBaseActivity;
import co.solterio.SolterioApplication;
import co.solterio.app.core.ui.dialogs.MessageDialog;
import co.solterio.rooamapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of the app's screen fragments: keeps mIsActive true while resumed and registers the
 * fragment on the event bus from start to stop, unless a subclass that registers itself clears
 * mustRegisterToEventBus first.
 */
public class RMBaseFragment extends Fragment {

    protected boolean mIsActive = false;
    protected boolean mustRegisterToEventBus = true;

    @Override
    public void onStart() {
        super.onStart();
        if (mustRegisterToEventBus) {
            SolterioApplication.getBus().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsActive = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Subclasses that register themselves clear the flag in onAttach, before onStart.
        if (mustRegisterToEventBus) {
            SolterioApplication.getBus().unregister(this);
        }
    }

    /**
     * Paints the status bar with a color value (not a resource id).
     */
    protected void setStatusBarColor(int color) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Shows the host activity's loading dialog, when the host has one.
     */
    protected void showLoadingMessage() {
        if (getActivity() instanceof RMBaseActivity) {
            ((RMBaseActivity) getActivity()).showProgressDialog();
        }
    }

    protected void hideLoadingMessage() {
        if (getActivity() instanceof RMBaseActivity) {
            ((RMBaseActivity) getActivity()).hideProgressDialog();
        }
    }

    /**
     * Height of the system status bar in pixels, or 0 when the system does not tell it.
     */
    protected int getStatusBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public void showMessageAlert(String message) {
        showMessageAlert(message, () -> Unit.INSTANCE);
    }

    public void showMessageAlert(int message) {
        showMessageAlert(getString(message));
    }

    /**
     * onDismissed runs when the alert's button closes it.
     */
    public void showMessageAlert(String message, Function0<Unit> onDismissed) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        MessageDialog dialog = MessageDialog.build(message, getString(R.string.button_title_ok));
        dialog.setOnPositiveClickListener(onDismissed);
        dialog.show(activity.getSupportFragmentManager(), "");
    }
}
