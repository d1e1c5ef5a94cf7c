package app.fingerprint.collect;

import android.app.Application;
import android.content.Context;

import zone.bi.mobile.fingerprint.api.FingerprintApi;
import zone.bi.mobile.fingerprint.api.FingerprintSdkFactory;

/**
 * Entry point for obtaining fingerprint SDK factory from a {@link Context}.
 *
 * Example:
 * <pre>{@code
 * FingerprintApi provider = new FingerprintProvider(context);
 * FingerprintSdkFactory factory = provider.getFingerprintSdkFactory();
 * }</pre>
 */
public final class FingerprintProvider implements FingerprintApi {

    /**
     * Holds the application context, so the provider never keeps a short-lived context such as an
     * Activity alive.
     */
    private final Context appContext;

    /**
     * Creates a new provider using the given {@link Context}.
     *
     * <p>If the context is an {@link Application}, it will be retained directly.
     * Otherwise, its application context will be extracted.</p>
     *
     * @param context any valid Android context
     */
    public FingerprintProvider(Context context) {
        if (context instanceof Application) {
            this.appContext = context;
        } else {
            // A null context throws NullPointerException here.
            this.appContext = context.getApplicationContext();
        }
    }

    /**
     * Returns a new instance of {@link FingerprintSdkFactory}.
     *
     * @return default SDK factory implementation
     */
    @Override
    public FingerprintSdkFactory getFingerprintSdkFactory() {
        // Each call builds a new factory; nothing is cached between calls.
        return new FingerprintSdkFactoryImpl(appContext);
    }
}
