/*
 * Keeps the latest meta and profile in memory and writes each update through to the database
 * gateway, with one lock guarding reads, writes, resets and listener calls. Optional collectors
 * are subscribed at construction, so the changes they push arrive through the same add methods.
 */
package platform.mobile.clickstream.repository.meta

import platform.mobile.clickstream.gateways.DataBaseGateway
import platform.mobile.clickstream.meta.InnerMetaCollector
import platform.mobile.clickstream.meta.InnerProfileCollector
import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.models.meta.ClickstreamProfile

open class MetaProfileRepositoryImpl(
    private val dataBaseGateway: DataBaseGateway,
    private val profileCollector: InnerProfileCollector? = null,
    private val metaCollector: InnerMetaCollector? = null
) : MetaProfileRepository {

    /**
     * Set only by the add methods, so calling getMeta, getProfile or wipeData before the first add
     * throws because the property is still uninitialized.
     */
    private lateinit var metaData: ClickstreamMeta
    private lateinit var profileData: ClickstreamProfile

    private val updateLock = Any()
    private val callbackList = ArrayList<() -> Unit>()

    init {
        profileCollector?.subscribeToChanges { profile ->
            addNewProfile(profile)
        }
        metaCollector?.subscribeToChanges { meta ->
            addNewMeta(meta)
        }
    }

    override fun addNewMeta(newMeta: ClickstreamMeta) {
        synchronized(updateLock) {
            // Registered callbacks run before the new value is stored, so a callback reading the
            // repository on this thread still sees the previous data.
            metaProfileUpdated()
            metaData = newMeta
            dataBaseGateway.updateMeta(newMeta)
        }
    }

    override fun addNewProfile(newProfile: ClickstreamProfile) {
        synchronized(updateLock) {
            metaProfileUpdated()
            profileData = newProfile
            dataBaseGateway.updateProfile(newProfile)
        }
    }

    override fun getMeta(): ClickstreamMeta {
        synchronized(updateLock) {
            return metaData.copy()
        }
    }

    override fun getProfile(): ClickstreamProfile {
        synchronized(updateLock) {
            return profileData.copy()
        }
    }

    override fun wipeData() {
        synchronized(updateLock) {
            val oldApiKey = metaData.apiKey
            metaData = ClickstreamMeta(apiKey = oldApiKey)
            profileData = ClickstreamProfile()

            // Runs while the lock is held; because JVM monitors are reentrant, a collector that
            // pushes fresh data back into the add methods on this thread does not block.
            metaCollector?.refreshData()
            profileCollector?.refreshData()
        }
    }

    override fun addMetaProfileUpdated(callback: () -> Unit) {
        callbackList.add(callback)
    }

    private fun metaProfileUpdated() {
        synchronized(updateLock) {
            callbackList.forEach { it.invoke() }
        }
    }
}
