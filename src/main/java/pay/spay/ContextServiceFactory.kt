/*
 * Dagger factory that builds an SdkApi by wrapping the provider's Context in a ConfigHolder.
 */
package pay.spay

import android.content.Context

import dagger.internal.Factory
import dagger.internal.Preconditions

class ContextServiceFactory(
    appModule: AppModule,
    private val contextProvider: Factory<*>,
) : Factory<SdkApi> {

    /**
     * Each call makes a new ConfigHolder; the casts throw if the provider yields no Context.
     */
    override fun get(): SdkApi =
        Preconditions.checkNotNullFromProvides(
            ConfigHolder(contextProvider.get() as Context)
        ) as SdkApi
}
