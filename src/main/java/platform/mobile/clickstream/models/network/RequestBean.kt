/*
 * Sealed base for request payloads: each subclass supplies meta, profile, the ids it carries and
 * its own JSON text.
 */
package platform.mobile.clickstream.models.network

import kotlinx.serialization.Serializable
import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.models.meta.ClickstreamProfile

@Serializable
sealed class RequestBean {
    abstract val meta: ClickstreamMeta
    abstract val profile: ClickstreamProfile
    abstract fun getIds(): List<Long>
    abstract val json: String
}
