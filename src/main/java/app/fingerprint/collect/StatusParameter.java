package app.fingerprint.collect;

import android.location.Location;
import android.location.LocationManager;

import zone.bi.mobile.fingerprint.api.ParameterType;

/** "1" when the device has a location fix, "0" when it has none. */
final class StatusParameter extends LocationValueParameter<String> {
    static final String NO_FIX = "0";
    static final String FIX = "1";

    StatusParameter(LocationManager locationManager) {
        super(ParameterType.Status, locationManager);
    }

    @Override
    String valueOf(Location location) {
        return FIX;
    }

    @Override
    protected String computeValue() {
        return bestLocation() == null ? NO_FIX : FIX;
    }
}
