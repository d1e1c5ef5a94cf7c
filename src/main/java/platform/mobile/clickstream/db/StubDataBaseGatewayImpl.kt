/*
 * Implements both DataBaseGateway and PerfmonDataBaseGateway without storing anything: every
 * write, mark and delete call returns immediately, every lookup returns null, the size is reported
 * as 0, and the maintenance calls report true. It can stand in wherever either gateway is expected
 * and nothing should be kept.
 */
package platform.mobile.clickstream.db

import java.util.Date
import platform.mobile.clickstream.gateways.DataBaseGateway
import platform.mobile.clickstream.gateways.PerfmonDataBaseGateway
import platform.mobile.clickstream.models.crash.CrashEvent
import platform.mobile.clickstream.models.event.AnalyticsData
import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.models.meta.ClickstreamProfile
import platform.mobile.clickstream.models.network.CrashRequestBean
import platform.mobile.clickstream.models.network.EventRequestBean
import platform.mobile.clickstream.models.network.PerfmonRequestBean
import platform.mobile.clickstream.models.perfmon.PerfmonNetworkEvent
import platform.mobile.clickstream.models.perfmon.timing.TimingEvent

class StubDataBaseGatewayImpl: DataBaseGateway, PerfmonDataBaseGateway {
    override fun storeNewData(analyticsData: AnalyticsData) {}

    /**
     * No profile is ever restorable, whatever keys are passed.
     */
    override fun getRestoreProfileData(restoreKeys: List<String>): ClickstreamProfile? = null

    override fun updateMeta(newMeta: ClickstreamMeta) {}

    override fun updateProfile(newProfile: ClickstreamProfile) {}

    override fun storeNewCrash(crash: CrashEvent) {}

    /**
     * A null bean is returned for every maxDataCount, including zero or negative values.
     */
    override fun getLostStoredBean(maxDataCount: Int): EventRequestBean? = null

    override fun getLostAnalyticsData(excludeIds: List<Long>, maxDataCount: Int): List<AnalyticsData>? = null

    override fun getStoredCrashBean(): CrashRequestBean? = null

    override fun markDataAsSending(ids: List<Long>) {}

    override fun markDataAsNotSending(ids: List<Long>) {}

    override fun markCrashAsSending(id: Long) {}

    override fun markCrashAsNotSending(id: Long) {}

    override fun deleteCrash(id: Long) {}

    override fun deleteData(ids: List<Long>) {}

    /**
     * Always zero, since nothing is kept.
     */
    override fun getDatabaseSize(): Int = 0

    /**
     * Reports success without checking any of the four limits.
     */
    override fun clearDataBase(
        eventDataBaseMaxCount: Int,
        crashDataBaseMaxCount: Int,
        perfmonNetworkDataBaseMaxCount: Int,
        perfmonTimingDataBaseMaxCount: Int
    ): Boolean = true

    override fun wipeAllData() {}

    /**
     * Returns true for any clearDate, with nothing removed.
     */
    override fun prepareDb(clearDate: Date): Boolean = true

    override fun storeNewPerfmonNetworkData(perfmonNetworkEvent: PerfmonNetworkEvent) {}

    /**
     * Null for any excludeIds, so nothing is ever filtered or returned.
     */
    override fun getLostPerformNetworkData(excludeIds: List<Long>, maxDataCount: Int): List<PerfmonNetworkEvent>? = null

    override fun markPerfmonNetworkAsSending(networkIds: List<Long>) {}

    override fun markPerfmonNetworkAsNotSending(networkIds: List<Long>) {}

    /**
     * IDs are ignored, so deleting unknown or repeated IDs cannot fail.
     */
    override fun deletePerfmonNetworkData(networkIds: List<Long>) {}

    override fun storeNewTimingEvent(timingEvent: TimingEvent) {}

    override fun getLostPerformTimingData(excludeIds: List<Long>, maxDataCount: Int): List<TimingEvent>? = null

    override fun markTimingEventAsSending(ids: List<Long>) {}

    override fun markTimingEventAsNotSending(ids: List<Long>) {}

    override fun deleteTimingEvent(timingEventsIds: List<Long>) {}

    /**
     * Null regardless of both limits, matching the other lookups.
     */
    override fun getLostPerfmonStoredBean(maxNetworkDataCount: Int, maxTimingDataCount: Int): PerfmonRequestBean? = null
}
