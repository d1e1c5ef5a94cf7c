/*
 * Dagger factory that builds a new ApiServiceImpl on each get() call and returns it after a
 * non-null check.
 */
package pay.spay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory {
    public ApiServiceFactory(ApiModule apiModule) {
    }

    @Override
    public Object get() {
        return (ApiService) Preconditions.checkNotNullFromProvides(new ApiServiceImpl());
    }
}
