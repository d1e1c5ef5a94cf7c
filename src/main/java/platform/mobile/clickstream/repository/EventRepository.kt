/*
 * Buffers analytics events in memory and passes them, together with the meta and profile from the
 * meta repository, to one ready callback as request beans. Crashes reach the same callback by a
 * separate path. A send fires when the buffer reaches the configured chunk size, when a caller
 * asks for one, or on every meta profile update. A send empties the buffer and tops it up with
 * stored unsent events, or forwards the gateway's stored bean when the buffer is empty. Nothing is
 * delivered until setReadyCallback has run.
 */
package platform.mobile.clickstream.repository

import platform.mobile.clickstream.configuration.SettingsManager
import platform.mobile.clickstream.gateways.DataBaseGateway
import platform.mobile.clickstream.meta.dataprovider.EventDataProvider
import platform.mobile.clickstream.models.crash.CrashEvent
import platform.mobile.clickstream.models.data.callbacks.ReadyToSendToNetworkCallback
import platform.mobile.clickstream.models.event.AnalyticsData
import platform.mobile.clickstream.models.network.CrashRequestBean
import platform.mobile.clickstream.models.network.EventRequestBean
import platform.mobile.clickstream.repository.meta.MetaProfileRepository

class EventRepository(
    private val settingsManager: SettingsManager,
    private val dataBaseGateway: DataBaseGateway,
    private val metaProfileRepository: MetaProfileRepository,
    private val eventDataProvider: EventDataProvider? = null
) {

    /**
     * Null until setReadyCallback, and every send path uses a safe call, so a bean built before
     * then is not delivered.
     */
    private var readyToSendToNetworkCallback: ReadyToSendToNetworkCallback? = null

    /**
     * Holds events not yet sent. dataListLock guards it, and in collectEvent the lock also keeps
     * the database write paired with the buffer addition.
     */
    private val dataList = mutableListOf<AnalyticsData>()
    private val dataListLock = Any()

    init {
        // Each meta or profile update triggers a send, which builds its bean from the current meta
        // and profile.
        metaProfileRepository.addMetaProfileUpdated {
            sendEventsToNetwork()
        }
    }

    fun setReadyCallback(callback: ReadyToSendToNetworkCallback) {
        readyToSendToNetworkCallback = callback
    }

    fun collectEvent(event: AnalyticsData) {
        eventDataProvider?.fillEventData(event)
        synchronized(dataListLock) {
            dataBaseGateway.storeNewData(event)
            dataList.add(event)
            checkBeanReady()
        }
    }

    /**
     * Adds the event and sends at once, skipping the chunk-size check; this method makes no
     * database write.
     */
    fun collectSensEvent(event: AnalyticsData) {
        eventDataProvider?.fillEventData(event)
        synchronized(dataListLock) {
            dataList.add(event)
            sendEventsToNetwork()
        }
    }

    fun collectCrash(crash: CrashEvent) {
        eventDataProvider?.fillCrashEvent(crash)
        dataBaseGateway.storeNewCrash(crash)
        // Every crash is stored first, and only crashes flagged isNfeCrash or isAnrCrash are also
        // sent right away as a one-crash bean.
        if (crash.isNfeCrash || crash.isAnrCrash) {
            sendCrashToNetwork(crash)
        }
    }

    fun immediatePrepareToSend() {
        synchronized(dataListLock) {
            sendEventsToNetwork()
        }
    }

    fun immediatePrepareCrashToSend() {
        val crash = dataBaseGateway.getStoredCrashBean()
        if (crash != null) {
            readyToSendToNetworkCallback?.readyToSendCrash(crash)
        }
    }

    fun markDataAsSending(ids: List<Long>) {
        dataBaseGateway.markDataAsSending(ids)
    }

    fun markCrashAsSending(id: Long) {
        dataBaseGateway.markCrashAsSending(id)
    }

    fun markDataAsNotSending(ids: List<Long>) {
        dataBaseGateway.markDataAsNotSending(ids)
    }

    fun markCrashAsNotSending(id: Long) {
        dataBaseGateway.markCrashAsNotSending(id)
    }

    fun deleteEvents(ids: List<Long>) {
        dataBaseGateway.deleteData(ids)
    }

    fun deleteCrash(id: Long) {
        dataBaseGateway.deleteCrash(id)
    }

    fun wipeAllData() {
        dataBaseGateway.wipeAllData()
        metaProfileRepository.wipeData()
    }

    private fun checkBeanReady() {
        // With eventsChunkSize 50, the 50th buffered event triggers a send, while 49 buffered
        // events return without sending.
        if (getDataSize() < settingsManager.eventsChunkSize) {
            return
        }
        sendEventsToNetwork()
    }

    /**
     * An empty buffer forwards the gateway's stored bean, which may be null. Otherwise the buffer
     * is emptied into a fresh bean.
     */
    private fun sendEventsToNetwork() {
        val eventRequestBean: EventRequestBean? =
            if (getDataSize() == 0) getStoredBean() else getCurrentBean()
        readyToSendToNetworkCallback?.readyToSend(eventRequestBean)
    }

    private fun sendCrashToNetwork(crash: CrashEvent) {
        readyToSendToNetworkCallback?.readyToSendCrash(
            CrashRequestBean(
                metaProfileRepository.getMeta(),
                metaProfileRepository.getProfile(),
                listOf(crash)
            )
        )
    }

    private fun prepareEventsToSend(): List<AnalyticsData> {

        synchronized(dataListLock) {
            // Top up the in-memory events with stored ones until a full chunk is reached
            val list = if (dataList.count() < settingsManager.eventsChunkSize) {
                // Buffered ids are excluded so that stored copies of the same events are not added
                // twice. For example, with chunk 50 and 20 buffered, at most 30 stored events are
                // requested. A buffer of 50 or more fetches none, so the result can be larger than
                // the chunk.
                val excludedIdsList: List<Long> = dataList.map { it.syntheticId }
                dataBaseGateway.getLostAnalyticsData(excludedIdsList, settingsManager.eventsChunkSize - dataList.count())
                    ?: emptyList()
            } else {
                emptyList()
            }
            val result = listOf(dataList, list).flatten().toList()

            dataList.clear()
            return result
        }
    }

    private fun getCurrentBean(): EventRequestBean {
        return EventRequestBean(
            meta = metaProfileRepository.getMeta(),
            profile = metaProfileRepository.getProfile(),
            data = prepareEventsToSend()
        )
    }

    private fun getStoredBean(): EventRequestBean? {
        return dataBaseGateway.getLostStoredBean(settingsManager.eventsChunkSize)
    }

    private fun getDataSize(): Int {
        synchronized(dataListLock) {
            return dataList.size
        }
    }
}
