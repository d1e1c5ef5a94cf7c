/*
 * Buffers network and timing performance events in memory and delivers them, with the meta and
 * profile, as one request bean through a ready callback. Each collected item is written to the
 * perfmon database gateway and then added to its buffer under a shared lock. A send fires when
 * either buffer reaches its own chunk size, on request, or on every meta profile update. A send
 * empties both buffers and tops each one up with stored unsent rows. When both buffers are empty,
 * it forwards the gateway's stored bean instead. The mark and delete methods take optional id
 * lists for each kind and forward only the non-empty ones.
 */
package platform.mobile.clickstream.repository

import platform.mobile.clickstream.configuration.SettingsManager
import platform.mobile.clickstream.gateways.PerfmonDataBaseGateway
import platform.mobile.clickstream.meta.dataprovider.EventDataProvider
import platform.mobile.clickstream.models.data.callbacks.ReadyToSendPerfmonToNetworkCallback
import platform.mobile.clickstream.models.network.PerfmonRequestBean
import platform.mobile.clickstream.models.perfmon.PerfmonNetworkEvent
import platform.mobile.clickstream.models.perfmon.timing.TimingEvent
import platform.mobile.clickstream.repository.meta.MetaProfileRepository

class PerfmonRepository(
    private val settingsManager: SettingsManager,
    private val dataBaseGateway: PerfmonDataBaseGateway,
    private val metaProfileRepository: MetaProfileRepository,
    private val eventDataProvider: EventDataProvider? = null
) {

    /**
     * Null until setReadyCallback, so beans built before then are not delivered, even though
     * building a current bean empties the buffers.
     */
    private var readyToSendToNetworkCallback: ReadyToSendPerfmonToNetworkCallback? = null
    private val networkDataPerfmonList = mutableListOf<PerfmonNetworkEvent>()
    private val timingEventList = mutableListOf<TimingEvent>()
    private val lock = Any()

    init {
        metaProfileRepository.addMetaProfileUpdated {
            sendEventsToNetwork()
        }
    }

    fun setReadyCallback(callback: ReadyToSendPerfmonToNetworkCallback) {
        readyToSendToNetworkCallback = callback
    }

    /**
     * Network events get extra fields from the data provider before storage, while timing events
     * are stored as given.
     */
    fun collectPerfmonNetworkEvent(event: PerfmonNetworkEvent) {
        eventDataProvider?.fillPerfMonNetworkEvent(event)
        dataBaseGateway.storeNewPerfmonNetworkData(event)
        synchronized(lock) {
            networkDataPerfmonList.add(event)
        }
        // Outside the buffer lock: a send reads the meta under its own lock, and a meta update
        // holds that lock while it takes this one.
        checkBeanReady()
    }

    fun collectTimingEvent(timingEvent: TimingEvent) {
        dataBaseGateway.storeNewTimingEvent(timingEvent)
        synchronized(lock) {
            timingEventList.add(timingEvent)
        }
        checkBeanReady()
    }

    fun immediatePrepareToSend() {
        sendEventsToNetwork()
    }

    /**
     * A null or empty list skips that gateway call, so a caller can act on one kind alone, e.g.
     * markDataAsNotSending(timingIds = ids).
     */
    fun markDataAsNotSending(networkIds: List<Long>? = null, timingIds: List<Long>? = null) {
        if (!networkIds.isNullOrEmpty()) dataBaseGateway.markPerfmonNetworkAsNotSending(networkIds)
        if (!timingIds.isNullOrEmpty()) dataBaseGateway.markTimingEventAsNotSending(timingIds)
    }

    fun markDataAsSending(networkIds: List<Long>? = null, timingIds: List<Long>? = null) {
        if (!networkIds.isNullOrEmpty()) dataBaseGateway.markPerfmonNetworkAsSending(networkIds)
        if (!timingIds.isNullOrEmpty()) dataBaseGateway.markTimingEventAsSending(timingIds)
    }

    fun deleteEvents(networkIds: List<Long>? = null, timingIds: List<Long>? = null) {
        if (!networkIds.isNullOrEmpty()) dataBaseGateway.deletePerfmonNetworkData(networkIds)
        if (!timingIds.isNullOrEmpty()) dataBaseGateway.deleteTimingEvent(timingIds)
    }

    private fun checkBeanReady() {
        // Either threshold is enough. With perfmonChunkSize 20 and perfmonTimingsChunkSize 10,
        // three network events plus ten timing events trigger a send, and the network side is then
        // topped up from storage with up to 17 more.
        if (getNetworkDataSize() < settingsManager.perfmonChunkSize && getTimingEventsSize() < settingsManager.perfmonTimingsChunkSize) {
            return
        }
        sendEventsToNetwork()
    }

    private fun sendEventsToNetwork() {
        // The stored bean is used only when both buffers are empty. A single non-empty buffer
        // produces a fresh bean that also fills the empty side from storage.
        val status = if (getNetworkDataSize() == 0 && getTimingEventsSize() == 0) getStoredBean() else getCurrentBean()
        readyToSendToNetworkCallback?.readyToSendPerfmonBean(status)
    }

    private fun getCurrentBean(): PerfmonRequestBean {
        return PerfmonRequestBean(
            metaProfileRepository.getMeta(),
            metaProfileRepository.getProfile(),
            prepareNetworkDataToSend(),
            prepareTimingEventsToSend()
        )
    }

    private fun getStoredBean(): PerfmonRequestBean? {
        return dataBaseGateway.getLostPerfmonStoredBean(settingsManager.perfmonChunkSize, settingsManager.perfmonTimingsChunkSize)
    }

    private fun prepareNetworkDataToSend(): List<PerfmonNetworkEvent> {
        val list: List<PerfmonNetworkEvent>
        synchronized(lock) {
            // Top up the in-memory events with stored ones until a full chunk is reached
            list = if (networkDataPerfmonList.count() < settingsManager.perfmonChunkSize) {
                // Buffered ids keep stored copies out. With chunk 20 and 5 buffered, at most 15
                // stored events are fetched. A full buffer fetches none and is sent whole,
                // possibly above the chunk size.
                val excludedIdsList: List<Long> = networkDataPerfmonList.map { it.syntheticId }
                dataBaseGateway.getLostPerformNetworkData(excludedIdsList, settingsManager.perfmonChunkSize - networkDataPerfmonList.count())
                    ?: emptyList()
            } else {
                emptyList()
            }
            val result = listOf(networkDataPerfmonList, list).flatten().toList()
            networkDataPerfmonList.clear()
            return result
        }
    }

    private fun prepareTimingEventsToSend(): List<TimingEvent> {
        synchronized(lock) {
            // getTimingEventsSize takes the same lock again inside this block. JVM monitors are
            // reentrant, so the nested acquisition does not block.
            val list = if (getTimingEventsSize() < settingsManager.perfmonTimingsChunkSize) {
                val excludedIdsList: List<Long> = timingEventList.map { it.syntheticId }
                dataBaseGateway.getLostPerformTimingData(excludedIdsList, settingsManager.perfmonTimingsChunkSize - timingEventList.count())
                    ?: emptyList()
            } else {
                emptyList()
            }
            val result = listOf(timingEventList, list).flatten().toList()
            timingEventList.clear()
            return result
        }
    }

    /**
     * Both size getters lock so that checkBeanReady and sendEventsToNetwork, which run outside the
     * lock, read sizes under the same monitor as the writers.
     */
    private fun getNetworkDataSize(): Int {
        synchronized(lock) {
            return networkDataPerfmonList.size
        }
    }

    private fun getTimingEventsSize(): Int {
        synchronized(lock) {
            return timingEventList.size
        }
    }
}
