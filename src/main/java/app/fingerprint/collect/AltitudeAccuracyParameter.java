package app.fingerprint.collect;

import android.location.Location;
import android.location.LocationManager;

import zone.bi.mobile.fingerprint.api.ParameterType;

final class AltitudeAccuracyParameter extends LocationValueParameter<Float> {
    AltitudeAccuracyParameter(LocationManager locationManager) {
        super(ParameterType.AltitudeAccuracy, locationManager);
    }

    @Override
    Float valueOf(Location location) {
        return location.getVerticalAccuracyMeters();
    }
}
