package collect;

import android.content.Context;

import app.fingerprint.collect.FingerprintProvider;
import app.fingerprint.collect.Injectable;
import app.fingerprint.collect.Injector;
import zone.bi.mobile.fingerprint.api.FingerprintApi;
import zone.bi.mobile.sdk.ApiProvider;
import zone.bi.mobile.sdk.BmsSdkDependencies;
import zone.bi.mobile.sdk.BmsSdkSettings;

/** The BMS SDK's API, built for the host's settings and dependencies. */
public final class SdkComponent implements ApiProvider {
    private final Injector registry;
    private final Injectable module;
    private final BmsSdkSettings settings;
    private final BmsSdkDependencies dependencies;

    public SdkComponent(Injector registry, Injectable module, BmsSdkSettings settings, BmsSdkDependencies dependencies) {
        this.registry = registry;
        this.module = module;
        this.settings = settings;
        this.dependencies = dependencies;
    }

    @Override
    public FingerprintApi getFingerprintApi() {
        return new FingerprintProvider(module.get(Context.class));
    }
}
