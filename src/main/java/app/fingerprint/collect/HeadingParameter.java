package app.fingerprint.collect;

import android.location.Location;
import android.location.LocationManager;

import zone.bi.mobile.fingerprint.api.ParameterType;

final class HeadingParameter extends LocationValueParameter<Float> {
    HeadingParameter(LocationManager locationManager) {
        super(ParameterType.Heading, locationManager);
    }

    @Override
    Float valueOf(Location location) {
        return location.getBearing();
    }
}
