/*
 * Dagger factory for Navigator, where each get() builds a new SdkState from the provider's current
 * coroutine scope and throws on null.
 */
package pay.spay

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

internal class SPayDataContractFactory(
    module: DataContractModule,
    private val scopeProvider: Provider<CoroutineScope>
) : Factory<Navigator> {

    override fun get(): Navigator {
        val scope = scopeProvider.get()
        return Preconditions.checkNotNullFromProvides(SdkState(scope))
    }
}
