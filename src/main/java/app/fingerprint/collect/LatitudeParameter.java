package app.fingerprint.collect;

import android.location.Location;
import android.location.LocationManager;

import zone.bi.mobile.fingerprint.api.ParameterType;

final class LatitudeParameter extends LocationValueParameter<Double> {
    LatitudeParameter(LocationManager locationManager) {
        super(ParameterType.Latitude, locationManager);
    }

    @Override
    Double valueOf(Location location) {
        return location.getLatitude();
    }
}
