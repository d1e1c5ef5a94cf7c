package org.koin.generated.DefaultKy;

import android.util.Log;

/** Logs the web view login's redirects that it cannot follow. */
public final class AnalyticsLogger {
    public void logRedirect(String redirectTarget, boolean isEmpty) {
        Log.w("SID_WEBVIEW", isEmpty ? "redirect without an address" : "redirect to " + redirectTarget + " not followed");
    }

    /** The call with defaults: mask bit 1 leaves redirectTarget null, bit 2 isEmpty false. */
    public static void logRedirect$default(AnalyticsLogger logger, String redirectTarget, boolean isEmpty, int mask) {
        logger.logRedirect((mask & 1) != 0 ? null : redirectTarget, (mask & 2) != 0 ? false : isEmpty);
    }
}
