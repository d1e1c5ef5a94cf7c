/*
 * Gathers the chosen geolocation sub-parameters into one map and starts location updates so that a
 * later collection can find a fix. The constructor keeps only the sub-providers whose
 * ParameterType is in the requested set. collectParameters appends one map, keyed by each type's
 * name, to the list from the superclass, and when no location is known it rewrites a Status of "0"
 * to "2" and re-requests updates if GPS is enabled. The task from createTask registers this object
 * as listener on the main looper, and onLocationChanged unregisters it at the first fix.
 */
package app.fingerprint.collect;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import zone.bi.mobile.fingerprint.api.FingerprintGeneralException;
import zone.bi.mobile.fingerprint.api.GpsCachingPeriod;
import zone.bi.mobile.fingerprint.api.LazyInitializeParameterCallback;
import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableListOfSerializableHashMaps;

class LocationParameter extends MetricProvider<SerializableListOfSerializableHashMaps> implements CallbackParameter<String>, LocationListener {

    private final Context context;
    private final ParameterStore source;
    private final List<MetricProvider<?>> parameters = new ArrayList<>();
    private final LocationManager locationManager;
    /**
     * Its getValue is handed to getCachedLocation on the altitude sub-parameter to decide whether
     * the status rewrite is skipped.
     */
    private final GpsCachingPeriod cachingPeriod;

    LocationParameter(
            Set<ParameterType> parameters,
            Context context,
            ParameterStore source,
            GpsCachingPeriod cachingPeriod,
            LocationManager locationManager,
            LongitudeParameter longitudeParameter,
            LatitudeParameter latitudeParameter,
            GeoProviderParameter geoProviderParameter,
            AltitudeParameter altitudeParameter,
            HorizontalAccuracyParameter horizontalAccuracyParameter,
            AltitudeAccuracyParameter altitudeAccuracyParameter,
            HeadingParameter headingParameter,
            SpeedParameter speedParameter,
            StatusParameter statusParameter,
            TimestampParameter timestampParameter
    ) {
        super(ParameterType.GeoLocationInfo);
        this.context = context;
        this.source = source;
        this.cachingPeriod = cachingPeriod;
        this.locationManager = locationManager;

        // These checks fix the order in which sub-parameters are collected; injected
        // sub-parameters whose type is not requested are never collected.
        if (parameters.contains(ParameterType.Longitude)) {
            this.parameters.add(longitudeParameter);
        }

        if (parameters.contains(ParameterType.Latitude)) {
            this.parameters.add(latitudeParameter);
        }

        if (parameters.contains(ParameterType.GeoProvider)) {
            this.parameters.add(geoProviderParameter);
        }

        if (parameters.contains(ParameterType.Altitude)) {
            this.parameters.add(altitudeParameter);
        }

        if (parameters.contains(ParameterType.HorizontalAccuracy)) {
            this.parameters.add(horizontalAccuracyParameter);
        }

        if (parameters.contains(ParameterType.AltitudeAccuracy)) {
            this.parameters.add(altitudeAccuracyParameter);
        }

        if (parameters.contains(ParameterType.Heading)) {
            this.parameters.add(headingParameter);
        }

        if (parameters.contains(ParameterType.Speed)) {
            this.parameters.add(speedParameter);
        }

        if (parameters.contains(ParameterType.Status)) {
            this.parameters.add(statusParameter);
        }

        if (parameters.contains(ParameterType.Timestamp)) {
            this.parameters.add(timestampParameter);
        }
    }

    @Override
    public ParameterStore getSource() {
        return source;
    }

    @Override
    public CallbackParameter.Task createTask(LazyInitializeParameterCallback readyCallback) {
        return new CallbackParameter.Task() {
            @Override
            public void run() {
                // Trigger location collection
                Handler handler = new Handler(Looper.getMainLooper());

                // Posting to the main looper gives the registrations below a thread with a Looper,
                // on which updates are then delivered; run itself returns before anything is
                // registered.
                handler.post(() -> {
                    try {
                        // A fresh system-service lookup is used here rather than the
                        // locationManager field.
                        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                        if (lm != null) {
                            // Both fine and coarse location must be granted; with either one
                            // missing no updates are requested, though the callback still fires.
                            if (PermissionUtils.isGranted(context, AndroidPermission.ACCESS_FINE_LOCATION.getName())
                                    && PermissionUtils.isGranted(context, AndroidPermission.ACCESS_COARSE_LOCATION.getName())) {
                                boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                boolean passive = lm.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
                                boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                                if (gps || network || passive) {
                                    if (gps) {
                                        // Minimum interval 10000 ms and minimum distance 10000 m
                                        // per update; the same values are used for the passive and
                                        // network providers.
                                        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10000, LocationParameter.this);
                                    }

                                    if (passive) {
                                        lm.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 10000, 10000, LocationParameter.this);
                                    }

                                    if (network) {
                                        lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 10000, LocationParameter.this);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Collection didn't start
                    } finally {
                        // finally makes the callback fire whether registration succeeded, was
                        // skipped, or threw.
                        if (readyCallback != null) {
                            readyCallback.onParameterReady(getParameterType());
                        }
                    }
                });
            }
        };
    }

    @Override
    public SerializableListOfSerializableHashMaps collectParameters() throws FingerprintGeneralException, MetricException {
        // requireNonNull throws NullPointerException if the superclass returns null; otherwise
        // exactly one map is appended to this list.
        SerializableListOfSerializableHashMaps value = Objects.requireNonNull(super.collectParameters());

        SerializableHashMap geoLocationInfo = new SerializableHashMap();

        // Check whether the altitude parameter has a cached value within the caching period
        boolean useGpsStatus = false;

        // A non-null cached location from an AltitudeParameter for the caching period is enough to
        // skip the status rewrite below.
        for (MetricProvider<?> f : parameters) {
            if (f instanceof AltitudeParameter
                    && ((InternalParametersGroup) f).getCachedLocation(cachingPeriod.getValue()) != null) {
                useGpsStatus = true;
                break;
            }
        }

        // Collect parameters
        for (MetricProvider<?> f : parameters) {
            ParameterType type = f.getParameterType();
            String key = type.name();

            try {
                // A null result is left out of the map rather than stored under its key.
                Serializable s = f.collectParameters();

                if (s != null) {
                    geoLocationInfo.put(key, s);
                }
            } catch (MetricException e) {
                // Replace with exception flag only if it is a crucial parameter
                if (type.isRequired()) {
                    geoLocationInfo.put(key, e.toErrorValue(type));
                } else {
                    geoLocationInfo.remove(key);
                }
            }
        }

        // Without a known location, report status "0" as "2" and request GPS updates
        if ((locationManager == null || LocationUtils.getBestLastKnownLocation(locationManager) == null) && !useGpsStatus) {
            // Runs only when there is no injected LocationManager or it has no last known
            // location, and no cached altitude location was found; e.g. with no fix and Status
            // collected as "0", the map ends up with "2".
            for (MetricProvider<?> f : parameters) {
                if (f instanceof StatusParameter) {
                    String vs = (String) geoLocationInfo.get(f.getParameterType().name());

                    // A Status missing from the map or holding any value other than "0" is left
                    // unchanged.
                    if (vs != null && vs.equals("0")) {
                        geoLocationInfo.put(f.getParameterType().name(), "2");

                        if (locationManager != null) {
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                // With a null callback nothing is notified, and run only posts the
                                // registration to the main thread, so this returns before any
                                // update is requested.
                                createTask(null).run();
                            }
                        }
                    }
                }
            }
        }

        value.add(geoLocationInfo);

        return value;
    }

    @Override
    protected SerializableListOfSerializableHashMaps computeValue() {
        return new SerializableListOfSerializableHashMaps(1);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Any fix ends listening: removeUpdates drops this listener from every provider it was
        // registered on, so each task is a one-shot request; the location itself is not read here.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (lm != null) {
            lm.removeUpdates(this);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
