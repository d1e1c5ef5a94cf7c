/*
 * Provider that hands out the HTTP logging interceptor owned by a SpayComponent, delegating each
 * get() to that component's cached interceptor provider.
 */
package pay.spay;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorProvider implements Provider {
    public final SpayAppComponent component;

    public LoggingInterceptorProvider(SpayAppComponent spayAppComponent) {
        this.component = spayAppComponent;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // A component of another type fails the cast, and a null interceptor makes Dagger's check
        // throw NullPointerException.
        return (HttpLoggingInterceptor) Preconditions.checkNotNullFromComponent(
                (HttpLoggingInterceptor) ((SpayComponent) this.component).loggingInterceptorProvider.get());
    }
}
