/*
 * Handles a web view redirect. A null or opaque URI is logged to analytics and reported as a web
 * view error, and the method returns FALSE; a hierarchical URI returns null and nothing is logged.
 */
package org.koin.generated.DefaultKy;

import android.net.Uri;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.ResultKt;

import sid.sdk.auth.utils.events.AuthEvents;

public abstract class RedirectHandlerKt {
    /**
     * Both dependencies are created on first use, once, under a lock.
     */
    public static final Lazy analytics = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AnalyticsLoggerProvider.INSTANCE);
    public static final Lazy eventSink = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, EventSinkProvider.INSTANCE);

    public static final Boolean handleRedirect(Uri uri) {
        if (uri == null) {
            AnalyticsLogger analyticsLogger = (AnalyticsLogger) analytics.getValue();
            AnalyticsLogger.logRedirect$default(analyticsLogger, null, true, 1);
            ((WebViewErrorSink) eventSink.getValue()).onWebViewError(new AuthEvents.WebViewError(null, true, 1, null));
            return Boolean.FALSE;
        }
        if (uri.isHierarchical()) {
            return null;
        }
        String redirectTarget;
        try {
            redirectTarget = uri.getScheme() + "://" + uri.getHost();
        } catch (Throwable th) {
            redirectTarget = null;
        }
        AnalyticsLogger analyticsLogger2 = (AnalyticsLogger) analytics.getValue();
        AnalyticsLogger.logRedirect$default(analyticsLogger2, redirectTarget, false, 2);
        ((WebViewErrorSink) eventSink.getValue()).onWebViewError(new AuthEvents.WebViewError(redirectTarget, false));
        return Boolean.FALSE;
    }
}
