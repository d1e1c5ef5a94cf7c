/*
 * Dagger factory that builds a new ScreenViewModel on every get() call from four providers:
 * analytics manager, navigator, result store and session manager. It keeps no instance itself, so
 * any reuse depends on a caching wrapper around it.
 */
package pay.spay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenFactory implements Factory {
    public final Provider analyticsManagerProvider;
    public final Provider navigatorProvider;
    public final Provider resultStoreProvider;
    public final Provider sessionManagerProvider;

    public ScreenFactory(Provider analyticsManagerProvider, Provider navigatorProvider, Provider resultStoreProvider, Provider sessionManagerProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.resultStoreProvider = resultStoreProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Providers are queried in argument order, each exactly once per call.
        ScreenViewModel screenViewModel = new ScreenViewModel((AnalyticsManager) this.analyticsManagerProvider.get(), (Navigator) this.navigatorProvider.get(), (ResultStore) this.resultStoreProvider.get(), (SessionManager) this.sessionManagerProvider.get());
        return screenViewModel;
    }
}
