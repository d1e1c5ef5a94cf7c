package app.fingerprint.collect;

import android.location.Location;
import android.location.LocationManager;

import zone.bi.mobile.fingerprint.api.ParameterType;

final class LongitudeParameter extends LocationValueParameter<Double> {
    LongitudeParameter(LocationManager locationManager) {
        super(ParameterType.Longitude, locationManager);
    }

    @Override
    Double valueOf(Location location) {
        return location.getLongitude();
    }
}
