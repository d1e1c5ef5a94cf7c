/*
 * Carries the meta, profile and crash events of a crash report body; the secondary constructor
 * wraps one crash into the list. The id getters read each event's syntheticId, falling back to 0
 * on a null or empty list, json encodes the whole bean with kotlinx Json, and isNative looks only
 * at the first event.
 */
package platform.mobile.clickstream.models.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import platform.mobile.clickstream.models.crash.CrashEvent
import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.models.meta.ClickstreamProfile

/**
 * Bean class to hold the request body for crash reports.
 */
@Serializable
data class CrashRequestBean(
    override val meta: ClickstreamMeta,
    override val profile: ClickstreamProfile,
    val data: List<CrashEvent>? = null
) : RequestBean() {
    // Wraps a single crash event into the data list
    constructor(meta: ClickstreamMeta, profile: ClickstreamProfile, crash: CrashEvent) : this(
        meta = meta,
        profile = profile,
        data = listOf(crash)
    )

    /**
     * Null and empty data both yield [0], so the result is never empty; events with ids 5 and 7
     * give [5, 7].
     */
    override fun getIds(): List<Long> =
        this.data?.let {
            if (it.isNotEmpty()) {
                return it.map { it.syntheticId }
            } else {
                return listOf(0L)
            }
        } ?: listOf(0L)

    override val json: String get() {
        return Json.encodeToString(this)
    }

    fun isNative(): Boolean {
        return this.data?.let {
            it.firstOrNull()?.isNativeCrash() ?: false
        } ?: false
    }

    fun getId(): Long {
        return this.data?.let {
            if (it.isNotEmpty()) {
                return it.map { it.syntheticId }.first()
            } else {
                return 0L
            }
        } ?: 0L
    }
}
