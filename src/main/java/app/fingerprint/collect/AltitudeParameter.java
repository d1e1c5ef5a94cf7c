package app.fingerprint.collect;

import android.location.Location;
import android.location.LocationManager;

import zone.bi.mobile.fingerprint.api.ParameterType;

final class AltitudeParameter extends LocationValueParameter<Double> implements InternalParametersGroup {
    AltitudeParameter(LocationManager locationManager) {
        super(ParameterType.Altitude, locationManager);
    }

    @Override
    Double valueOf(Location location) {
        return location.getAltitude();
    }

    @Override
    public Location getCachedLocation(long maxAgeMillis) {
        Location location = bestLocation();
        return location != null && System.currentTimeMillis() - location.getTime() <= maxAgeMillis ? location : null;
    }
}
