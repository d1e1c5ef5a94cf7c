/*
 * Wires the dependency graph for a gateway-backed screen. The constructor builds every provider in
 * dependency order, starting from the given context, and exposes the dependency store, logging
 * interceptor, screen model and view providers as fields. Pieces owned by the parent
 * SpayAppComponent and CoreComponent are reached through bridging providers rather than rebuilt.
 */
package pay.spay;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class SecondaryComponent {

    public final Factory contextFactory;

    public final Provider dependencyProvider;

    public final LoggingInterceptorProvider loggingInterceptorProvider;

    public final Provider screenModelProvider;

    public final Provider viewProvider;

    public SecondaryComponent(DependenciesModule dependenciesModule, GatewayRepositoryModule gatewayRepositoryModule,
                              ScreenModule screenModule, GatewayModule gatewayModule,
                              SpayAppComponent spayAppComponent, CoreComponent coreComponent,
                              Context context) {

        this.contextFactory = InstanceFactory.create(context);

        // DoubleCheck caches the first instance, so every consumer of this provider within the
        // component shares one dependency store.
        Provider dependencyStoreProvider = DoubleCheck
                .provider(new DependencyStoreFactory(dependenciesModule, this.contextFactory));

        this.dependencyProvider = DoubleCheck
                .provider(new DependenciesFactory(dependenciesModule, this.contextFactory, dependencyStoreProvider));

        this.loggingInterceptorProvider = new LoggingInterceptorProvider(spayAppComponent);

        ContextBoundFactory contextBoundFactory = new ContextBoundFactory(this.contextFactory);

        Provider gatewayInterceptorProvider = DoubleCheck
                .provider(new GatewayInterceptorFactory(gatewayModule, contextBoundFactory));

        SessionProvider sessionProvider = new SessionProvider(coreComponent);

        // The HTTP client combines the parent's logging interceptor, the gateway interceptor and
        // the core component's session manager, so it must be built after those three providers
        // exist.
        Provider gatewayHttpClientProvider = DoubleCheck
                .provider(new GatewayHttpClientFactory(gatewayModule, this.loggingInterceptorProvider,
                        gatewayInterceptorProvider, sessionProvider));

        CardConfigProvider cardConfigProvider = new CardConfigProvider(spayAppComponent);

        Provider gatewayClientProvider = DoubleCheck
                .provider(new GatewayClientFactory(gatewayModule, gatewayHttpClientProvider, cardConfigProvider));

        Provider gatewayApiProvider = DoubleCheck
                .provider(new GatewayApiFactory(gatewayModule, gatewayClientProvider));

        Provider gatewayRepositoryProvider = DoubleCheck
                .provider(new GatewayRepositoryFactory(gatewayRepositoryModule, gatewayApiProvider));

        // Screen model and view share one dependencies instance because both read the cached
        // dependencyProvider.
        this.screenModelProvider = DoubleCheck
                .provider(new ScreenViewModelFactory(screenModule, this.dependencyProvider, gatewayRepositoryProvider));

        this.viewProvider = DoubleCheck
                .provider(new ScreenViewFactory(screenModule, this.dependencyProvider));
    }
}
