/*
 * Fetches the device location through a GoogleApiClient and the fused location API and reports it
 * to one RMLocationUpdateInterface callback. An instance comes from create(activity).
 * startLocationUpdates(callback) checks Play Services and builds the client, after which connect
 * must be called; the no-argument startLocationUpdates instead performs disconnect, build and
 * connect together. When connected with location permission, it requests periodic updates and
 * reports the last known location at once, falling back to a single fresh fix when there is none.
 * Connection failures, a failed Play Services check and a missing location are all reported with
 * the same no_location_error string.
 */
package co.solterio.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import co.solterio.SolterioApplication;
import co.solterio.rooamapp.R;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class RMLocationManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private static final String TAG = "RMLocationManager";
    /**
     * Null until startLocationUpdates passes the Play Services check; connect and disconnect do
     * nothing while it is null.
     */
    private GoogleApiClient googleApiClient;
    private RMLocationUpdateInterface callback;
    /**
     * Set only by create; used for the Play Services dialog and the permission checks.
     */
    private Activity activity;

    /**
     * Check if the device supports Google Play Services.
     */
    private boolean checkPlayServices(Context context) {
        boolean result = true;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // Availability is checked against the activity; the context argument is used only for the
        // toast.
        int resultCode = googleAPI.isGooglePlayServicesAvailable(this.activity);

        // On failure, a user-resolvable result code is shown as a dialog with request code
        // 1000, and any other code shows a toast.
        if (resultCode != ConnectionResult.SUCCESS) {
            result = false;
            if (googleAPI.isUserResolvableError(resultCode)) {
                googleAPI.getErrorDialog(this.activity, resultCode,
                        1000).show();
            } else {
                Toast.makeText(context, "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
            }
        }

        return result;
    }

    public static RMLocationManager create(Activity activity) {
        RMLocationManager manager = new RMLocationManager();
        manager.activity = activity;
        return manager;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());

        if (this.callback != null) {
            this.callback.onError(SolterioApplication.getContext().getString(R.string.no_location_error));
        }
    }

    public synchronized void startLocationUpdates(RMLocationUpdateInterface callback) {

        this.callback = callback;
        // On failure the callback gets the error at once, and any earlier client stays in the
        // field.
        if (this.checkPlayServices(SolterioApplication.getContext())) {
            this.googleApiClient = new GoogleApiClient.Builder(SolterioApplication.getContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        } else {
            this.callback.onError(SolterioApplication.getContext().getString(R.string.no_location_error));
        }
    }

    public void setUpdateInterface(RMLocationUpdateInterface callback) {
        this.callback = callback;
    }

    /**
     * Restarts updates for the callback set with setUpdateInterface: a client already running is
     * disconnected, and a new one built and connected.
     */
    public void startLocationUpdates() {
        // Disconnecting first stops the old client before the field may be replaced. connect then
        // starts whichever client the field holds, and its outcome arrives in onConnected or
        // onConnectionFailed.
        disconnect();
        startLocationUpdates(this.callback);
        connect();
    }

    public void disconnect() {
        if (this.googleApiClient != null) {
            this.googleApiClient.disconnect();
        }
    }

    public void connect() {
        if (this.googleApiClient != null) {
            this.googleApiClient.connect();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Nothing reconnects automatically after a suspension; the no-argument
        // startLocationUpdates builds and connects a fresh client.
        this.googleApiClient.disconnect();
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location is reported as the error string; with no callback the update is dropped.
        if (this.callback != null && location != null) {
            this.callback.onLocationUpdated(location);
        } else if (this.callback != null) {
            this.callback.onError(SolterioApplication.getContext().getString(R.string.no_location_error));
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Location lastLocation = null;

        // Updates are requested only with fine or coarse permission; otherwise lastLocation stays
        // null and only the error is reported.
        if (PermissionUtils.hasLocationPermission(this.activity)) {

            LocationRequest request = LocationRequest.create();
            request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            // A fastest interval of 60,000 ms means periodic fixes arrive at most once a minute;
            // no interval is set, so the request's default applies.
            request.setFastestInterval(60 * 1000);

            FusedLocationProviderApi locationProvider = LocationServices.FusedLocationApi;
            locationProvider.requestLocationUpdates(this.googleApiClient, request, this);
            lastLocation = locationProvider.getLastLocation(this.googleApiClient);
        }

        if (this.callback != null) {
            if (lastLocation != null) {
                this.callback.onLocationUpdated(lastLocation);
            } else {
                this.callback.onError(SolterioApplication.getContext().getString(R.string.no_location_error));
                if (PermissionUtils.hasLocationPermission(this.activity)) {
                    // One update, 5 s interval, 100 ms fastest, delivered to onLocationChanged;
                    // because the same listener is reused, this replaces the periodic request made
                    // above.
                    LocationRequest singleUpdateRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setNumUpdates(1)
                            .setInterval(5000).setFastestInterval(100);

                    LocationServices.FusedLocationApi.requestLocationUpdates(this.googleApiClient,
                            singleUpdateRequest, RMLocationManager.this);
                }
            }
        }
    }

    public interface RMLocationUpdateInterface {
        void onLocationUpdated(Location location);
        void onError(String message);
    }
}
