package zone.bi.mobile.fingerprint.api;

import java.util.concurrent.TimeUnit;

/** How old a location fix may be and still count as current. */
public enum GpsCachingPeriod {
    ONE_MINUTE(TimeUnit.MINUTES.toMillis(1)),
    FIVE_MINUTES(TimeUnit.MINUTES.toMillis(5)),
    ONE_HOUR(TimeUnit.HOURS.toMillis(1));

    private final long millis;

    GpsCachingPeriod(long millis) {
        this.millis = millis;
    }

    /** The period in milliseconds. */
    public long getValue() {
        return millis;
    }
}
