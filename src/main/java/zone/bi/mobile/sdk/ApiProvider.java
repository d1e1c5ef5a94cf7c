package zone.bi.mobile.sdk;

import zone.bi.mobile.fingerprint.api.FingerprintApi;

/** What the initialised BMS SDK offers. */
public interface ApiProvider {
    FingerprintApi getFingerprintApi();
}
