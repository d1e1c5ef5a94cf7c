/*
 * Converts partner root data into a domain model and waits for its preload into RAM storage. Only
 * then does it record the loaded flag and merge any global partner into the storage's shared
 * partial data.
 */
package org.koin.generated.DefaultKy

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job

class ELKDataLoader(
    val elkRepository: ElkRepository,
    private val coroutineScopes: Ky_libCoroutineScopes,
    private val uiRamStorage: Ky_libELKRootUiRamStorage
) {
    private val pendingJobs: ConcurrentHashMap<String, Job> = ConcurrentHashMap()
    suspend fun loadElk(
        partnerId: String,
        version: String,
        data: ELKRootData,
        type: Ky_libELKRootType,
    ) {
        val storage = uiRamStorage as Ky_libELKRootUiRamStorageImpl
        // The storage key is the two strings joined with no separator, so "ab"+"c" and "a"+"bc"
        // both give "abc". setLoaded builds its key the same way, so both methods reach the same
        // entry.
        val id = partnerId + version
        val domain = data.toDomain(partnerId, version, type)
        val preloadJob = storage.startPreload(id, domain)
        preloadJob.join()
        // The flag passed here is true only when the domain model reports no filled content.
        storage.setLoaded(id, !domain.isFill())
        domain.globalPartner?.let { globalPartner ->
            val oldGlobal = storage.elkPartialData
            val updated = updateGlobalPartner(oldGlobal, globalPartner)
            storage.setElkPartialData(updated)
        }
    }
    
    fun setLoaded(
        partnerId: String,
        version: String,
    ) {
        (uiRamStorage as Ky_libELKRootUiRamStorageImpl).setLoaded(partnerId + version, true)
    }
}
