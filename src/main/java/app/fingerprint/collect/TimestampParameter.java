package app.fingerprint.collect;

import android.location.Location;
import android.location.LocationManager;

import zone.bi.mobile.fingerprint.api.ParameterType;

final class TimestampParameter extends LocationValueParameter<Long> {
    TimestampParameter(LocationManager locationManager) {
        super(ParameterType.Timestamp, locationManager);
    }

    @Override
    Long valueOf(Location location) {
        return location.getTime();
    }
}
