/*
 * Base activity that reports whether a device location is available, turning callbacks from an
 * RMLocationManager into a stream of booleans. The manager is created in onCreate, started on each
 * subscription and in onResume, and disconnected in onPause. Each update or error it reports
 * updates the static location fields of SolterioApplication, posts an event on the application bus
 * and pushes true or false into a BehaviorSubject. Subclasses read that subject through
 * getLocationAvailabilityObservable, or through a variant that waits for a usable result and gives
 * up after a timeout.
 */
package co.solterio;

import android.location.Location;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

import co.solterio.data.model.eventmodels.RMGotLocationModel;
import co.solterio.data.model.eventmodels.RMLocationErrorEventModel;
import co.solterio.utils.RMLocationManager;
import co.solterio.utils.RMUtility;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

public abstract class LocationEnabledBaseActivity extends AppCompatActivity {
    /**
     * Null until onCreate, so subscribing to the availability observable before onCreate throws a
     * NullPointerException when doOnSubscribe runs.
     */
    private RMLocationManager mLocationManager = null;
    /**
     * As a BehaviorSubject it replays the latest availability value to each new subscriber, so a
     * late subscriber first sees the previous check before any new one.
     */
    private BehaviorSubject<Boolean> locationAvailabilitySubject;

    public LocationEnabledBaseActivity() {
        this.locationAvailabilitySubject = BehaviorSubject.create();
    }

    /**
     * Each subscription also asks the manager to start updates, so subscribing is enough to
     * trigger a fresh check.
     */
    protected Observable<Boolean> getLocationAvailabilityObservable() {
        return locationAvailabilitySubject.asObservable().doOnSubscribe(
                new Action0() {
                    public void call() {
                        mLocationManager.startLocationUpdates();
                    }
                }
        );
    }

    protected Observable<Boolean> getLocationAvailabilityObservableAwaitAvailableLocation() {
        return getLocationAvailabilityObservableAwaitAvailableLocation(2);
    }

    protected Observable<Boolean> getLocationAvailabilityObservableAwaitAvailableLocation(final int maxAttempts) {
        // scan first emits its seed (0, false), which the filter drops, and each later value
        // raises the counter. With maxAttempts 2 and values false, false, false, the counts run 1,
        // 2, 3 and only the third passes, emitting false; a true at any count passes at once. A
        // false emitted after 11 seconds races this, and take(1) keeps whichever arrives first.
        return  getLocationAvailabilityObservable().scan(new Pair<>(0, false), new Func2<Pair<Integer, Boolean>, Boolean, Pair<Integer, Boolean>>() {
            @Override
            public Pair<Integer, Boolean> call(Pair<Integer, Boolean> accumulator, Boolean isLocationAvailable) {
                return new Pair<>(accumulator.first + 1, isLocationAvailable);
            }
        }).filter(new Func1<Pair<Integer, Boolean>, Boolean>() {
            @Override
            public Boolean call(Pair<Integer, Boolean> accumulator) {
                return accumulator.first > 0 && (accumulator.first > maxAttempts || accumulator.second);
            }
        }).map(new Func1<Pair<Integer, Boolean>, Boolean>() {
            @Override
            public Boolean call(Pair<Integer, Boolean> accumulator) {
                return accumulator.second;
            }
        })
            .mergeWith(Observable.just(false).delay(11, TimeUnit.SECONDS))
            .take(1);
    }

    private final RMLocationManager.RMLocationUpdateInterface locationUpdateInterface = new RMLocationManager.RMLocationUpdateInterface() {
        @Override
        public void onLocationUpdated(Location location) {
            // A delivered Location still counts as a failure when RMUtility.isLocationEnabled
            // reports false for this activity.
            boolean isLocationAvailable = RMUtility.isLocationEnabled(LocationEnabledBaseActivity.this);

            if (isLocationAvailable) {
                handleLocationSuccess(location);
            } else {
                handleLocationFailure();
            }

            onLocationChecked(isLocationAvailable);
        }

        @Override
        public void onError(String error) {
            handleLocationFailure();
            onLocationChecked(false);
        }
    };

    private void handleLocationFailure() {
        // Resetting both coordinates to 0.0 means the next successful fix is compared against 0.0,
        // 0.0 in handleLocationSuccess.
        SolterioApplication.longitude = 0.0;
        SolterioApplication.latitude = 0.0;

        SolterioApplication.locationFailed = true;
        SolterioApplication.getBus().post(new RMLocationErrorEventModel(true));
    }

    private void handleLocationSuccess(Location location) {
        // Coordinates are stored and the event posted only for a fix that differs from the stored
        // one; a fix at the same place leaves the stored values unchanged.
        if (!RMUtility.isSameLocation(SolterioApplication.latitude, SolterioApplication.longitude, location.getLatitude(), location.getLongitude())) {
            SolterioApplication.longitude = location.getLongitude();
            SolterioApplication.latitude = location.getLatitude();

            SolterioApplication.getBus().post(new RMGotLocationModel(true));
        }

        // The failure flag is cleared even when the fix matched the stored coordinates and no
        // event was posted.
        SolterioApplication.locationFailed = false;
    }

    private void onLocationChecked(final boolean isLocationAvailable) {
        locationAvailabilitySubject.onNext(isLocationAvailable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLocationManager = RMLocationManager.create(this);
        mLocationManager.setUpdateInterface(locationUpdateInterface);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After completion, subscribers receive onCompleted and later onNext calls from location
        // callbacks are ignored.
        locationAvailabilitySubject.onCompleted();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disconnecting here and starting again in onResume pairs each pause with a restart of
        // updates.
        mLocationManager.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mLocationManager.startLocationUpdates();
    }
}
