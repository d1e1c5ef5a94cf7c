package app.fingerprint.collect;

import android.location.Location;
import android.location.LocationManager;

import zone.bi.mobile.fingerprint.api.ParameterType;

final class SpeedParameter extends LocationValueParameter<Float> {
    SpeedParameter(LocationManager locationManager) {
        super(ParameterType.Speed, locationManager);
    }

    @Override
    Float valueOf(Location location) {
        return location.getSpeed();
    }
}
