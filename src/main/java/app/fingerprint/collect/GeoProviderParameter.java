package app.fingerprint.collect;

import android.location.Location;
import android.location.LocationManager;

import zone.bi.mobile.fingerprint.api.ParameterType;

final class GeoProviderParameter extends LocationValueParameter<String> {
    GeoProviderParameter(LocationManager locationManager) {
        super(ParameterType.GeoProvider, locationManager);
    }

    @Override
    String valueOf(Location location) {
        return location.getProvider();
    }
}
