/*
 * Dagger factory that creates a new SummaryScreenViewModel on each get() call, taking the
 * analytics manager, navigator and result store from their providers in that order.
 */
package pay.spay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SummaryScreenFactory implements Factory {
    public final Provider analyticsManagerProvider;
    public final Provider navigatorProvider;
    public final Provider resultStoreProvider;

    public SummaryScreenFactory(Provider analyticsManagerProvider, Provider navigatorProvider, Provider resultStoreProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.resultStoreProvider = resultStoreProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Each get() queries all three providers again, so whether instances are shared depends on
        // those providers.
        SummaryScreenViewModel summaryScreenViewModel = new SummaryScreenViewModel((AnalyticsManager) this.analyticsManagerProvider.get(), (Navigator) this.navigatorProvider.get(), (ResultStore) this.resultStoreProvider.get());
        return summaryScreenViewModel;
    }
}
