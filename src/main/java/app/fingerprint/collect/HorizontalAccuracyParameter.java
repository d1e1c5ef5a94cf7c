package app.fingerprint.collect;

import android.location.Location;
import android.location.LocationManager;

import zone.bi.mobile.fingerprint.api.ParameterType;

final class HorizontalAccuracyParameter extends LocationValueParameter<Float> {
    HorizontalAccuracyParameter(LocationManager locationManager) {
        super(ParameterType.HorizontalAccuracy, locationManager);
    }

    @Override
    Float valueOf(Location location) {
        return location.getAccuracy();
    }
}
