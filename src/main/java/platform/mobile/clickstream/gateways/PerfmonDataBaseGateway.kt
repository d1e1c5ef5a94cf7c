/*
 * Declares storage operations for two kinds of performance-monitoring data, network events and
 * timing events. Each kind has store, fetch with excluded ids and a count limit, delete, and
 * sending and not-sending marking by id list.
 */
package platform.mobile.clickstream.gateways

import platform.mobile.clickstream.models.network.PerfmonRequestBean
import platform.mobile.clickstream.models.perfmon.PerfmonNetworkEvent
import platform.mobile.clickstream.models.perfmon.timing.TimingEvent

interface PerfmonDataBaseGateway {
    fun markPerfmonNetworkAsSending(networkIds: List<Long>)

    fun markPerfmonNetworkAsNotSending(networkIds: List<Long>)

    /**
     * Builds one request bean from both kinds, with a separate count limit for each, and may
     * return null.
     */
    fun getLostPerfmonStoredBean(
        maxNetworkDataCount: Int,
        maxTimingDataCount: Int,
    ): PerfmonRequestBean?

    fun storeNewPerfmonNetworkData(perfmonNetworkEvent: PerfmonNetworkEvent)

    fun getLostPerformNetworkData(
        excludeIds: List<Long>,
        maxDataCount: Int,
    ): List<PerfmonNetworkEvent>?

    fun deletePerfmonNetworkData(networkIds: List<Long>)

    fun storeNewTimingEvent(timingEvent: TimingEvent)

    fun getLostPerformTimingData(
        excludeIds: List<Long>,
        maxDataCount: Int,
    ): List<TimingEvent>?

    fun deleteTimingEvent(timingEventsIds: List<Long>)

    fun markTimingEventAsSending(ids: List<Long>)

    fun markTimingEventAsNotSending(ids: List<Long>)
}
