package app.fingerprint.collect;

import android.content.Context;
import android.content.pm.PackageManager;

final class PermissionUtils {
    private PermissionUtils() {
    }

    static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
