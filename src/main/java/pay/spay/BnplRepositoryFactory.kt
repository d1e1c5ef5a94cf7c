/*
 * Dagger factory for BnplRepository: each get call resolves the SPay repository and data contract
 * afresh and builds a new repository, which Preconditions checks is non-null.
 */
package pay.spay

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

    class BnplRepositoryFactory(
        module: SPayDataModule,
        val repository: SPayRepositoryFactory,
        val dataContract: Provider<SPayDataContract>,

    ) : Factory<BnplRepository> {

        override fun get(): BnplRepository {
            val repository = repository.get()
            val dataContract = dataContract.get()
            return Preconditions.checkNotNullFromProvides(BnplRepository(repository, dataContract))
        }
    }
