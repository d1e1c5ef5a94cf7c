/*
 * Provider that hands out the card config repository held by a SpayComponent, delegating each
 * get() to that component's cached repository provider.
 */
package pay.spay;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CardConfigProvider implements Provider {
    public final SpayAppComponent component;

    public CardConfigProvider(SpayAppComponent spayAppComponent) {
        this.component = spayAppComponent;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // A component of any other SpayAppComponent type fails this cast, and a null repository
        // makes Dagger's check throw NullPointerException.
        return (CardConfigRepository) Preconditions.checkNotNullFromComponent(
                (CardConfigRepository) ((SpayComponent) this.component).cardConfigRepositoryProvider.get());
    }
}
