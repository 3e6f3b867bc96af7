/*
 * Asks the user to enable location. Turn On requests fine and coarse location permission when it
 * is missing, opens the location settings screen when services are off, and otherwise dismisses. A
 * granted permission result either opens settings or reports onTurnOn and dismisses. On returning
 * from settings, onResume does the same once permission and services are both on. Not Now, or a
 * dismiss with no action taken, reports onNotNow, and each report is logged to analytics.
 */
package co.solterio.fragments.Dialogs.brand_new;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.solterio.analytics.FirebaseAnalytics;
import co.solterio.rooamapp.R;
import co.solterio.utils.OnClickListener;
import co.solterio.utils.PermissionUtils;
import co.solterio.utils.RMUtility;

public class LocationDisabledDialogFragment extends BaseDialogFragment {
  @BindView(R.id.b_not_now)
  View bNotNow;
  @BindView(R.id.b_turn_on)
  View bTurnOn;
  @BindView(R.id.container)
  View container;
  @BindView(R.id.container_background)
  View containerBackground;
  private OnLocationGrantedListener locationListener;
  /**
   * Marks that the settings screen was opened from this dialog, so that onResume can detect the
   * return. It survives recreation through saved state.
   */
  private boolean startedLocationSettings;
  private boolean hasLocationPermission;
  private boolean locationServicesEnabled;
  /**
   * Set by both handlers, so a dismiss with no choice made is reported as Not Now exactly once.
   */
  private boolean actionTaken;

  private void handleNotNow() {
    actionTaken = true;
    if (locationListener != null) {
      locationListener.onNotNow();
    }

    FirebaseAnalytics.getInstance()
        .trackLocationDisabledPopup(FirebaseAnalytics.LocationDisabledAction.NotNow);
  }

  private void handleTurnOn() {
    actionTaken = true;
    if (locationListener != null) {
      locationListener.onTurnOn();
    }

    FirebaseAnalytics.getInstance()
        .trackLocationDisabledPopup(FirebaseAnalytics.LocationDisabledAction.TurnOn);
  }

  private void openLocationSettings() {
    // Set before leaving, so that the next onResume checks whether location is now on.
    startedLocationSettings = true;
    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    getContext().startActivity(intent);
  }

  @Override
  public void dismiss() {
    // Covers taps outside the card and other dismissals where neither handler ran. The Not Now
    // button sets actionTaken before the base class dismisses, so that path is not reported twice.
    super.dismiss();
    if (!actionTaken) {
      handleNotNow();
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
    return bNotNow;
  }

  @Override
  protected View getPositiveButton() {
    return bTurnOn;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (savedInstanceState != null) {
      // Restored here, before onResume reads it.
      startedLocationSettings = savedInstanceState.getBoolean("key_started_location_settings");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_location_disabled, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
    // The base onPause already detaches the button views. onResume installs a new positive
    // listener.
    setOnPositiveButtonClickListener(null);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 1697 matches the request code used in onResume. Only the first result, for fine location, is
    // checked, and a denial leaves the dialog open. locationServicesEnabled holds the value read
    // at the last onResume.
    if (requestCode == 1697 && grantResults.length > 0
        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      if (!locationServicesEnabled) {
        openLocationSettings();
      } else {
        handleTurnOn();
        dismiss();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rechecked on every resume, so changes made in system settings while away are picked up.
    hasLocationPermission = PermissionUtils.hasLocationPermission(getContext());
    locationServicesEnabled = RMUtility.isLocationEnabled(getContext());
    // For example, with permission granted but services off, Turn On opens settings and sets the
    // flag. On return with services on, all three conditions hold, so onTurnOn fires and the
    // dialog dismisses.
    if (startedLocationSettings && hasLocationPermission && locationServicesEnabled) {
      handleTurnOn();
      dismiss();
    }
    setOnPositiveButtonClickListener(new OnClickListener() {
      @Override
      public void onClick() {
        if (!hasLocationPermission) {
          requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                  Manifest.permission.ACCESS_COARSE_LOCATION},
              1697);
        } else if (!locationServicesEnabled) {
          openLocationSettings();
        } else {
          dismiss();
        }
      }
    });
    setOnNegativeButtonClickListener(new OnClickListener() {
      @Override
      public void onClick() {
        // The base negative handler dismisses afterwards. actionTaken is already set, so dismiss
        // does not report Not Now again.
        handleNotNow();
      }
    });
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("key_started_location_settings", startedLocationSettings);
  }

  /**
   * Outcome callbacks. onTurnOn fires once permission and services are both on; onNotNow fires on
   * decline or on a dismiss with no action taken.
   */
  public interface OnLocationGrantedListener {
    void onTurnOn();

    void onNotNow();
  }
}
