/*
 * Contract for holding the current clickstream meta and profile, resetting them, and registering
 * callbacks that run whenever either one changes.
 */
package platform.mobile.clickstream.repository.meta

import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.models.meta.ClickstreamProfile

interface MetaProfileRepository {

    fun addNewMeta(newMeta: ClickstreamMeta)
    fun addNewProfile(newProfile: ClickstreamProfile)

    fun getMeta():ClickstreamMeta
    fun getProfile():ClickstreamProfile

    fun wipeData()

    fun addMetaProfileUpdated(callback: () -> Unit)
}
