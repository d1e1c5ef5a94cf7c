package app.fingerprint.collect;

import android.location.Location;
import android.location.LocationManager;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.ParameterType;

/** One value of the best last known location fix; without a fix the value is unavailable. */
abstract class LocationValueParameter<T extends Serializable> extends MetricProvider<T> {
    private final LocationManager locationManager;

    LocationValueParameter(ParameterType type, LocationManager locationManager) {
        super(type);
        this.locationManager = locationManager;
    }

    Location bestLocation() {
        return locationManager == null ? null : LocationUtils.getBestLastKnownLocation(locationManager);
    }

    abstract T valueOf(Location location);

    @Override
    protected T computeValue() throws MetricException {
        Location location = bestLocation();
        if (location == null) {
            throw new ParameterUnavailableException("no location");
        }
        return valueOf(location);
    }
}
