/*
 * Root dependency graph of the SDK. The constructor turns the given modules and application
 * context into providers, ordered so each factory receives only providers already built above it.
 * Most are wrapped in DoubleCheck, so the first get() creates an instance and later calls reuse
 * it; the rest are plain factories that every request reaches directly. Other components reach its
 * cached providers through its public fields, and inject and imageLoaderHolder read from them to
 * populate the SDK application and the image loader holder.
 */
package pay.spay;

import android.content.Context;

import coil.ImageLoader;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import spay.sdk.SPaySdkApp;

public final class SpayComponent implements SpayAppComponent {

    public final SpayComponent self = this;

    public final Context appContext;

    public final ExternalModule externalModule;

    public final ApiModule apiModule;

    /**
     * Read both by inject and by the HTTP logging interceptor factory, so both see the same
     * merchant options repository.
     */
    public final Provider sPaySdkMerchantOptionsRepositoryProvider;

    /**
     * Wraps the application context so factories can take it as a provider; it is shared by every
     * context-dependent factory below.
     */
    public final Factory contextFactory;

    public final Provider securePreferencesProvider;

    public final Provider defaultPreferencesProvider;

    public final Provider loggingContractProvider;

    public final ContextBoundFactory contextBoundFactory;

    public final Provider sdkSettingsProvider;

    public final Provider stateProvider;

    public final Provider logStateProvider;

    public final Provider networkClientProvider;

    public final Provider settingsStoreProvider;

    public final Provider networkServiceProvider;

    public final Provider cardConfigSourceProvider;

    /**
     * Cached repository that other components also reach through CardConfigProvider, so they all
     * share this one instance.
     */
    public final Provider cardConfigRepositoryProvider;

    public final HttpConfigFactory httpConfigFactory;

    /**
     * Other components also reach this cached interceptor through LoggingInterceptorProvider, so
     * they share the same instance.
     */
    public final Provider loggingInterceptorProvider;

    public final Provider httpClientBuilderProvider;

    public final Provider httpClientProvider;

    public final Provider imageLoaderProvider;

    /**
     * Uncached: every get() on it creates a new ApiServiceImpl.
     */
    public final ApiServiceFactory apiServiceFactory;

    public final Provider networkApiProvider;

    public final PaymentRepositoryFactory paymentRepositoryFactory;

    public final RemoteServiceFactory remoteServiceFactory;

    public final Provider sdkServiceProvider;

    public final ExternalModuleFactory externalModuleFactory;

    public SpayComponent(StateModule stateModule, InterceptorModule interceptorModule, LoggingModule loggingModule,
                         ApiModule apiModule, PreferencesModule preferencesModule, PaymentModule paymentModule,
                         RemoteModule remoteModule, HttpModule httpModule, ImageLoaderModule imageLoaderModule,
                         MerchantOptionsModule merchantOptionsModule, SdkModule sdkModule,
                         ExternalModule externalModule, CardConfigModule cardConfigModule,
                         SettingsModule settingsModule, NetworkModule networkModule, Context context) {

        // Keeps the raw context for imageLoaderHolder, separate from the provider-wrapped copy
        // below.
        this.appContext = context;

        this.externalModule = externalModule;

        this.apiModule = apiModule;

        this.sPaySdkMerchantOptionsRepositoryProvider = DoubleCheck
                .provider(new MerchantOptionsRepositoryFactory(merchantOptionsModule));

        this.contextFactory = InstanceFactory.create(context);

        this.securePreferencesProvider = DoubleCheck
                .provider(new SecurePreferencesFactory(preferencesModule, this.contextFactory));

        this.defaultPreferencesProvider = DoubleCheck
                .provider(new DefaultPreferencesFactory(preferencesModule, this.contextFactory));

        this.loggingContractProvider = DoubleCheck
                .provider(new LoggingContractFactory(loggingModule));

        this.contextBoundFactory = new ContextBoundFactory(this.contextFactory);

        this.sdkSettingsProvider = DoubleCheck.provider(new SdkSettingsFactory(sdkModule));

        this.stateProvider = DoubleCheck.provider(new StateFactory(stateModule));

        // Log state is built from the cached state provider, and then feeds network config,
        // headers, the card config repository and the payment repository.
        this.logStateProvider = DoubleCheck
                .provider(new LogStateFactory(loggingModule, this.stateProvider));

        // Network config and headers are used only to build the network client, so they are not
        // stored as fields.
        Provider networkConfigProvider = DoubleCheck
                .provider(new NetworkConfigFactory(networkModule, this.logStateProvider));

        Provider sdkSettings = this.sdkSettingsProvider;

        NetworkHeadersFactory networkHeadersFactory = new NetworkHeadersFactory(networkModule, this.logStateProvider);

        Provider logState = this.logStateProvider;

        Factory appContextFactory = this.contextFactory;

        // The network client needs context, SDK settings, network config and headers, so it is
        // built after all four.
        this.networkClientProvider = DoubleCheck
                .provider(new NetworkClientFactory(networkModule, appContextFactory, sdkSettings,
                        networkConfigProvider, networkHeadersFactory));

        this.settingsStoreProvider = DoubleCheck
                .provider(new SettingsStoreFactory(settingsModule, this.defaultPreferencesProvider,
                        this.stateProvider));

        // The network service depends on both the cached client and the settings store, and in
        // turn feeds the card config source, network API and payment repository.
        this.networkServiceProvider = DoubleCheck
                .provider(new NetworkServiceFactory(this.networkClientProvider, this.settingsStoreProvider));

        this.cardConfigSourceProvider = DoubleCheck
                .provider(new CardConfigSourceFactory(cardConfigModule, this.securePreferencesProvider,
                        this.networkServiceProvider));

        Provider cardConfigSettingsProvider = DoubleCheck
                .provider(new CardConfigSettingsFactory(cardConfigModule));

        ContextBoundFactory contextBound = this.contextBoundFactory;

        this.cardConfigRepositoryProvider = DoubleCheck
                .provider(new CardConfigRepositoryFactory(cardConfigModule, contextBound,
                        this.cardConfigSourceProvider, logState, cardConfigSettingsProvider,
                        this.settingsStoreProvider));

        ApiConfigFactory apiConfigFactory = new ApiConfigFactory(apiModule);

        // HTTP config needs the card config repository, so the whole repository chain must be
        // built before it.
        this.httpConfigFactory = new HttpConfigFactory(httpModule, this.cardConfigRepositoryProvider,
                apiConfigFactory);

        this.loggingInterceptorProvider = DoubleCheck
                .provider(new HttpLoggingInterceptorFactory(httpModule, this.loggingContractProvider,
                        this.sPaySdkMerchantOptionsRepositoryProvider));

        Provider interceptorProvider = DoubleCheck
                .provider(new InterceptorFactory(interceptorModule, contextBound));

        // The client builder combines HTTP config, the logging interceptor and the context-bound
        // interceptor; the image loader, HTTP executor and remote client all use the client built
        // from it.
        this.httpClientBuilderProvider = DoubleCheck
                .provider(new HttpClientBuilderFactory(httpModule, this.httpConfigFactory,
                        this.loggingInterceptorProvider, interceptorProvider));

        this.httpClientProvider = DoubleCheck
                .provider(new HttpClientFactory(httpModule, this.httpClientBuilderProvider));

        this.imageLoaderProvider = DoubleCheck
                .provider(new ImageLoaderFactory(imageLoaderModule, appContextFactory, this.httpClientProvider));

        this.apiServiceFactory = new ApiServiceFactory(apiModule);

        this.networkApiProvider = DoubleCheck
                .provider(new NetworkApiFactory(networkModule, this.networkServiceProvider));

        HttpExecutorFactory httpExecutorFactory = new HttpExecutorFactory(httpModule, this.httpClientProvider);

        HttpRequesterFactory httpRequesterFactory = new HttpRequesterFactory(httpModule, httpExecutorFactory);

        ApiSettingsFactory apiSettingsFactory = new ApiSettingsFactory(apiModule);

        // Left unwrapped by DoubleCheck; of its inputs, only log state and the network service are
        // cached providers.
        this.paymentRepositoryFactory = new PaymentRepositoryFactory(paymentModule, httpRequesterFactory,
                this.apiServiceFactory, apiSettingsFactory, logState, this.networkServiceProvider);

        RemoteClientFactory remoteClientFactory = new RemoteClientFactory(remoteModule, appContextFactory,
                this.httpClientProvider);

        RemoteSettingsFactory remoteSettingsFactory = new RemoteSettingsFactory(remoteModule);

        this.remoteServiceFactory = new RemoteServiceFactory(remoteModule, remoteClientFactory,
                remoteSettingsFactory);

        this.sdkServiceProvider = DoubleCheck
                .provider(new SdkServiceFactory(sdkModule, appContextFactory, sdkSettings));

        this.externalModuleFactory = new ExternalModuleFactory(externalModule);
    }

    /**
     * Builds a new holder on each call, but the ImageLoader inside is the cached one, so all
     * holders share it.
     */
    public final ImageLoaderHolder imageLoaderHolder() {
        return new ImageLoaderHolder(appContext, (ImageLoader) imageLoaderProvider.get());
    }

    /**
     * Fills the app's fields from cached providers; calling it again reassigns the same instances,
     * except that logger is a new SdkLogger each time.
     */
    public final void inject(SPaySdkApp app) {
        app.sPaySdkMerchantOptionsRepository = (SPaySdkMerchantOptionsRepository) sPaySdkMerchantOptionsRepositoryProvider.get();

        app.securePreferences = (SecurePreferences) securePreferencesProvider.get();

        app.defaultPreferences = (DefaultPreferences) defaultPreferencesProvider.get();

        app.loggingContract = (LoggingContract) loggingContractProvider.get();

        // loggingContractProvider is cached, so the logger wraps the same contract assigned to
        // app.loggingContract just above.
        app.logger = new SdkLogger((LoggingContract) loggingContractProvider.get());
    }
}
