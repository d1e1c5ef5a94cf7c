package app.fingerprint.collect;

import android.location.Location;

/** Gives the location fix the location parameters share. */
interface InternalParametersGroup {
    /** The best last known fix if it is no older than maxAgeMillis, else null. */
    Location getCachedLocation(long maxAgeMillis);
}
