package app.fingerprint.collect;

import android.content.Context;
import android.os.PowerManager;

final class ScreenUtils {
    private ScreenUtils() {
    }

    static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }
}
