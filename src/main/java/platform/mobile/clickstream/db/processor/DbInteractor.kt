/*
 * Declares the storage operations used over four record kinds: analytics events, crashes, network
 * perfmon events and timing events. The add methods return a Long id, and the mark-as-sending,
 * mark-as-not-sending and remove methods take such ids. The get methods build request beans or
 * lists, each limited by its count arguments.
 */
package platform.mobile.clickstream.db.processor

import java.util.Date
import platform.mobile.clickstream.models.crash.CrashEvent
import platform.mobile.clickstream.models.event.AnalyticsData
import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.models.meta.ClickstreamProfile
import platform.mobile.clickstream.models.network.CrashRequestBean
import platform.mobile.clickstream.models.network.EventRequestBean
import platform.mobile.clickstream.models.network.PerfmonRequestBean
import platform.mobile.clickstream.models.perfmon.PerfmonNetworkEvent
import platform.mobile.clickstream.models.perfmon.timing.TimingEvent

interface DbInteractor {

	fun prepareDb(deletingDate: Date)
	fun wipeData()

	fun syncProfile(newProfile: ClickstreamProfile)
	fun syncMeta(newMeta: ClickstreamMeta)
	fun addNewData(data: AnalyticsData): Long
	fun addNewCrash(crash: CrashEvent): Long
	fun addNewNetworkPerfmonData(perfmonNetworkEvent: PerfmonNetworkEvent): Long
	fun addNewTimingEvent(timingEvent: TimingEvent): Long

	fun restoreProfileData(keys: List<String>): ClickstreamProfile?

	fun getStoredBean(maxDataCount: Int): EventRequestBean?

	fun getPerfmonStoredBean(
		maxNetworkDataCount: Int,
		maxTimingDataCount: Int
	): PerfmonRequestBean?

	fun getStoredCrashBean(): CrashRequestBean?

	fun getLastStoredBean(maxDataCount: Int): EventRequestBean?

	fun getLostAnalyticsData(
		excludeIds: List<Long>,
		maxDataCount: Int
	): List<AnalyticsData>?

	fun getDatabaseSize(): Int
	/**
	 * The result is a nullable list, so callers have to handle both null and an empty list.
	 */
	fun getLostPerformNetworkData(
		excludeIds: List<Long>,
		maxDataCount: Int
	): List<PerfmonNetworkEvent>?

	fun getLostPerformTimingData(
		excludeIds: List<Long>,
		maxDataCount: Int
	): List<TimingEvent>?

	fun markDataAsNotSending(ids: List<Long>)

	fun markDataAsSending(ids: List<Long>)

	fun removeData(ids: List<Long>)

	/**
	 * Crash calls take a single id, unlike the list-based calls for the other kinds. This matches
	 * getStoredCrashBean, which takes no count.
	 */
	fun markCrashAsNotSending(id: Long)

	fun markCrashAsSending(id: Long)

	fun removeCrash(id: Long)

	/**
	 * One row cap per record kind, in this order: events, crashes, network perfmon, timing.
	 */
	fun clearDataBase(
		eventDataBaseMaxCount: Int,
		crashDataBaseMaxCount: Int,
		perfmonNetworkDataBaseMaxCount: Int,
		perfmonTimingDataBaseMaxCount: Int
	)

	fun markPerfmonNetworkAsSending(networkIds: List<Long>)

	fun removePerfmonNetwork(networkIds: List<Long>)

	fun markPerfmonNetworkAsNotSending(networkIds: List<Long>)

	fun markTimingEventsAsSending(timingEventIds: List<Long>)

	fun removeTimingEvents(timingEventIds: List<Long>)

	fun markTimingEventsAsNotSending(timingEventIds: List<Long>)
}
