/*
 * Static location helpers: a GPS availability check, a pick of the most accurate cached fix among
 * the enabled providers, and a system-wide location switch check. That check uses the direct API
 * on Android 9 and later and the secure setting before it.
 */
package app.fingerprint.collect;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

public final class LocationUtils {

    public static boolean isGpsEnabled(LocationManager locationManager) {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            return false;
        // Even with GPS enabled, a null provider or a SecurityException from a missing permission
        // makes the answer false.
        try { return locationManager.getProvider(LocationManager.GPS_PROVIDER) != null;
        } catch (SecurityException ex) { return false; }
    }

    public static Location getBestLastKnownLocation(LocationManager locationManager) {
        Location location = null;
        @SuppressWarnings("deprecation")
        List<String> providers = locationManager.getProviders(true);
        for (String p : providers) {
            Location lastLoc = locationManager.getLastKnownLocation(p);
            // A lower accuracy value means a tighter radius, so a 5 m fix replaces a 30 m one;
            // null is returned when no enabled provider has a cached fix.
            if (lastLoc != null &&
                (location == null || lastLoc.getAccuracy() < location.getAccuracy()))
                location = lastLoc;
        }
        return location;
    }

    public static boolean isLocationEnabled2(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isLocationEnabled();
        }
        // A missing setting defaults to off, so it counts as disabled.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
    }
}
