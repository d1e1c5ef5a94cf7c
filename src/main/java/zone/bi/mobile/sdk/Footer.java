/*
 * The concrete SDK entry point. Initialization registers an SdkComponent under the ApiProvider key
 * in the registry of the SdkGraph taken from the injected context, and getApiProvider later reads
 * the provider back from that context. The component is built lazily and only once, from the
 * graph's registry and module plus the given settings and dependencies.
 */
package zone.bi.mobile.sdk;

import android.content.Context;

import collect.SdkComponent;
import collect.SdkGraph;

import dagger.internal.DoubleCheck;

import java.util.Collections;

import javax.inject.Provider;

final class Footer extends BaseSdkInitializer implements BmsSdk {

    private final DoubleCheck<SdkComponent> apiProviderSingleton;
    private final BmsSdkSettings settings;
    private final BmsSdkDependencies dependencies;

    Footer(final Context context, final BmsSdkSettings settings, final BmsSdkDependencies dependencies) {
        super(context);
        // DoubleCheck memoizes createComponent, so repeated initialize calls register the same
        // SdkComponent instead of building a new one.
        this.apiProviderSingleton = (DoubleCheck<SdkComponent>) DoubleCheck.provider((Provider<SdkComponent>) this::createComponent);
        this.settings = settings;
        this.dependencies = dependencies;
    }

    private SdkComponent createComponent() {
        final SdkGraph sdkGraph = getBmsContext().getInstance(SdkGraph.class);
        return new SdkComponent(sdkGraph.getRegistry(), sdkGraph.getModule(), settings, dependencies);
    }

    private void registerApiProvider() {
        final SdkGraph sdkGraph = getBmsContext().getInstance(SdkGraph.class);
        // The component is first built here, on registration rather than in the constructor,
        // because building it needs the SdkGraph from the context.
        sdkGraph.getRegistry().register(Collections.singletonMap(ApiProvider.class, apiProviderSingleton.get()));
    }

    @Override
    protected void doInitialize() {
        registerApiProvider();
    }

    @Override
    public ApiProvider getApiProvider() {
        // Reads the provider through the context rather than apiProviderSingleton, so it finds
        // whatever initialize registered.
        return getBmsContext().getInstance(ApiProvider.class);
    }
}
