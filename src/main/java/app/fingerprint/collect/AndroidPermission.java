package app.fingerprint.collect;

import android.Manifest;

/** The permissions the collectors check. */
enum AndroidPermission {
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
    DETECT_SCREEN_CAPTURE(Manifest.permission.DETECT_SCREEN_CAPTURE),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE);

    private final String name;

    AndroidPermission(String name) {
        this.name = name;
    }

    /** The manifest name, e.g. android.permission.READ_PHONE_STATE. */
    String getName() {
        return name;
    }
}
