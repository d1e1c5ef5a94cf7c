/*
 * Bundles network and timing performance events with meta and profile into one serializable
 * request, whose json property encodes it with kotlinx JSON; network entries go through a custom
 * serializer.
 */
package platform.mobile.clickstream.models.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.models.meta.ClickstreamProfile
import platform.mobile.clickstream.models.perfmon.PerfmonNetworkEvent
import platform.mobile.clickstream.models.perfmon.PerfmonNetworkEventSerializer
import platform.mobile.clickstream.models.perfmon.timing.TimingEvent

@Serializable
data class PerfmonRequestBean(
    override val meta: ClickstreamMeta,
    override val profile: ClickstreamProfile,
    val network: List<@Serializable(with = PerfmonNetworkEventSerializer::class) PerfmonNetworkEvent> = listOf(),
    val timings: List<TimingEvent> = listOf()
) : RequestBean() {
    /**
     * Only network event ids are reported here, so timing ids are reachable solely through
     * getTimingEventIds.
     */
    override fun getIds(): List<Long> = getNetworkIds()

    fun getNetworkIds() = network.map { it.syntheticId }
    fun getTimingEventIds() = timings.map { it.syntheticId }

    /**
     * This is false when both lists are at their empty defaults.
     */
    fun isNotEmpty(): Boolean = network.isNotEmpty() || timings.isNotEmpty()

    override val json: String
        get() = Json.encodeToString(serializer(), this)
}
