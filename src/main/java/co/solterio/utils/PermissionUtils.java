/*
 * Reports whether the app holds location permission, counting either fine or coarse as enough.
 */
package co.solterio.utils;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    private static boolean isPermissionGranted(Context context, String permissionType) {
        // Anything but PERMISSION_GRANTED counts as not held.
        int result = ContextCompat.checkSelfPermission(context, permissionType);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasLocationPermission(Context mContext) {
        boolean hasFineLocationPermission = isPermissionGranted(mContext, ACCESS_FINE_LOCATION);
        boolean hasCoarseLocationPermission = isPermissionGranted(mContext, ACCESS_COARSE_LOCATION);
        // Granting only coarse, approximate location is enough for true; false comes only when
        // both checks fail.
        return hasFineLocationPermission || hasCoarseLocationPermission;
    }
}
