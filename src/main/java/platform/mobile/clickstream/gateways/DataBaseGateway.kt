/*
 * Declares the storage operations for analytics events, crash events, metadata and profile. It
 * also inherits the performance-monitoring operations from PerfmonDataBaseGateway, so one
 * implementation serves them all. At start-up DataBaseFactory calls getRestoreProfileData (only
 * when a profile collector is given), then prepareDb, then clearDataBase.
 */
package platform.mobile.clickstream.gateways

import java.util.Date
import java.util.concurrent.ExecutionException

import platform.mobile.clickstream.models.crash.CrashEvent
import platform.mobile.clickstream.models.event.AnalyticsData
import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.models.meta.ClickstreamProfile
import platform.mobile.clickstream.models.network.CrashRequestBean
import platform.mobile.clickstream.models.network.EventRequestBean

interface DataBaseGateway : PerfmonDataBaseGateway {

    /**
     * Event ids are passed as lists, while the crash methods below take a single id, so crashes
     * are marked and deleted one row at a time.
     */
    fun markDataAsSending(ids: List<Long>)

    fun markDataAsNotSending(ids: List<Long>)

    fun markCrashAsSending(id: Long)

    fun markCrashAsNotSending(id: Long)

    fun storeNewData(analyticsData: AnalyticsData)

    fun storeNewCrash(crash: CrashEvent)

    fun deleteData(ids: List<Long>)

    fun deleteCrash(id: Long)

    fun getStoredCrashBean(): CrashRequestBean?

    @Throws(ExecutionException::class, InterruptedException::class)
    fun getDatabaseSize(): Int

    fun getLostStoredBean(maxDataCount: Int): EventRequestBean?

    fun getRestoreProfileData(restoreKeys: List<String>): ClickstreamProfile?

    fun wipeAllData()

    fun getLostAnalyticsData(excludeIds: List<Long>, maxDataCount: Int): List<AnalyticsData>?

    @Throws(ExecutionException::class, InterruptedException::class)
    fun prepareDb(clearDate: Date): Boolean

    fun updateMeta(newMeta: ClickstreamMeta)

    fun updateProfile(newProfile: ClickstreamProfile)

    /**
     * Takes one maximum row count for each kind: events, crashes, perfmon network and perfmon
     * timing. The factory passes these values straight from settings.
     */
    @Throws(ExecutionException::class, InterruptedException::class)
    fun clearDataBase(
        eventDataBaseMaxCount: Int,
        crashDataBaseMaxCount: Int,
        perfmonNetworkDataBaseMaxCount: Int,
        perfmonTimingDataBaseMaxCount: Int,
    ): Boolean
}
