package zone.bi.mobile.fingerprint.api;

import zone.bi.mobile.fingerprint.api.settings.FingerprintSettings;

/** Builds a fingerprint SDK that collects what the settings ask for. */
public interface FingerprintSdkFactory {
    FingerprintSdk create(FingerprintSettings<?> settings);
}
