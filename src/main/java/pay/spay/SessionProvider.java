/*
 * Provider that returns the session manager held by a core component, which must be an
 * AppComponent, delegating each get() to that component's session provider.
 */
package pay.spay;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SessionProvider implements Provider {
    public final CoreComponent component;

    public SessionProvider(CoreComponent coreComponent) {
        this.component = coreComponent;
    }

    @Override // javax.inject.Provider
    public Object get() {
        return (SessionManager) Preconditions.checkNotNullFromComponent(
                (SessionManager) ((AppComponent) this.component).sessionProvider.get());
    }
}
