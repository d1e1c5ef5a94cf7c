package app.fingerprint.collect;

import zone.bi.mobile.fingerprint.api.settings.FingerprintSettings;

/** A parameter built for the settings of one SDK instance. */
interface SettingsAware {
    FingerprintSettings<?> getSettings();
}
