/*
 * Carries the meta, profile and analytics events of an event request body, encoded to JSON by
 * kotlinx Json through json.
 */
package platform.mobile.clickstream.models.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import platform.mobile.clickstream.models.event.AnalyticsData
import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.models.meta.ClickstreamProfile

/**
 * Bean class to hold the body for a Request.
 */
@Serializable
data class EventRequestBean(
    override val meta: ClickstreamMeta,
    override val profile: ClickstreamProfile,
    val data: List<AnalyticsData> = listOf()
) : RequestBean() {
    /**
     * An empty data list gives an empty id list here, with no 0 placeholder as in the crash bean.
     */
    override fun getIds(): List<Long> =
        this.data.map { it.syntheticId }

    override val json: String get() {
        return Json.encodeToString(this)
    }
}
