/*
 * Stores analytics events, crashes and performance records in the local database and reads them
 * back as request beans for sending. Each insert first converts the model to a database entity,
 * then links it to the latest stored meta and profile rows, so syncMeta and syncProfile must have
 * run at least once or the insert is skipped and 0 is returned. Crashes and timing events are
 * saved as a parent row plus child rows, such as throwables, thread snapshots, stack frames and
 * timing points, keyed by the parent id returned from the insert. Readers take a batch of rows,
 * load the meta and profile the first row points to, and rebuild the models with their children.
 * The mark and remove methods work on ids taken from those batches.
 */
package platform.mobile.clickstream.db.processor

import java.util.Date
import platform.mobile.clickstream.db.processor.dao.ClickstreamCrashDao
import platform.mobile.clickstream.db.processor.dao.ClickstreamEventDao
import platform.mobile.clickstream.db.processor.entities.MetaDBEntity
import platform.mobile.clickstream.db.processor.entities.ProfileDBEntity
import platform.mobile.clickstream.db.processor.entities.converter.AnalyticsDataDBEntityConverter
import platform.mobile.clickstream.db.processor.entities.converter.AnalyticsMetaDBConverter
import platform.mobile.clickstream.db.processor.entities.converter.AnalyticsProfileDBConverter
import platform.mobile.clickstream.db.processor.entities.converter.ClickstreamThrowableDBConverter
import platform.mobile.clickstream.db.processor.entities.converter.CrashToDbConverter
import platform.mobile.clickstream.db.processor.entities.converter.PerfmonNetworkDbConverter
import platform.mobile.clickstream.db.processor.entities.converter.ThreadSnapshotDBConverter
import platform.mobile.clickstream.db.processor.entities.converter.TimingEventDBConverter
import platform.mobile.clickstream.db.processor.entities.converter.TimingPointDBConverter
import platform.mobile.clickstream.models.AnalyticsProperty
import platform.mobile.clickstream.models.crash.ClickstreamThrowable
import platform.mobile.clickstream.models.crash.CrashEvent
import platform.mobile.clickstream.models.crash.thread.ThreadSnapshot
import platform.mobile.clickstream.models.event.AnalyticsData
import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.models.meta.ClickstreamProfile
import platform.mobile.clickstream.models.network.CrashRequestBean
import platform.mobile.clickstream.models.network.EventRequestBean
import platform.mobile.clickstream.models.network.PerfmonRequestBean
import platform.mobile.clickstream.models.perfmon.PerfmonNetworkEvent
import platform.mobile.clickstream.models.perfmon.timing.TimingEvent
import platform.mobile.clickstream.utils.TimeFormatUtils

internal class DbInteractorImpl(private val dataBase: ClickstreamAnalyticsDB) : DbInteractor {

    /**
     * The DAO references are read from the database once, at construction, and shared by all
     * methods.
     */
    private val metaProfileDao = dataBase.metaProfileDao
    private val eventDao: ClickstreamEventDao = dataBase.eventDao

    private val crashDao: ClickstreamCrashDao = dataBase.crashDao


    private val perfmonDao = dataBase.perfmonDao

    /**
     * Passes the cut-off date to the event DAO as a formatted string, together with the crash and
     * perfmon DAOs, so one call covers all three kinds of data.
     */
    override fun prepareDb(deletingDate: Date) {
        eventDao.prepareDataBase(
            crashDao = crashDao,
            perfmonDao = perfmonDao,
            clearDate = TimeFormatUtils.formatDate(deletingDate)
        )
    }

    /**
     * Trims each store to its own maximum row count; the four limits are independent, so for
     * example an event limit of 1000 does not affect how many crashes are kept.
     */
    override fun clearDataBase(
        eventDataBaseMaxCount: Int,
        crashDataBaseMaxCount: Int,
        perfmonNetworkDataBaseMaxCount: Int,
        perfmonTimingDataBaseMaxCount: Int
    ) {
        eventDao.clearOldData(maxCountInDb = eventDataBaseMaxCount)
        crashDao.clearOldCrashes(maxDataCount = crashDataBaseMaxCount)
        perfmonDao.clearOldPerfmonData(
            maxNetworkCountInDb = perfmonNetworkDataBaseMaxCount,
            maxTimingCountInDb = perfmonTimingDataBaseMaxCount
        )
    }

    /**
     * Returns the id from insertData, or 0 when no meta or profile row exists yet, in which case
     * the event is dropped, not queued.
     */
    override fun addNewData(data: AnalyticsData): Long {
        val dataDb = AnalyticsDataDBEntityConverter.convert(data)
        val meta = metaProfileDao.getLastMeta()
        val profile = metaProfileDao.getLastProfile()

        if (meta != null && profile != null) {
            dataDb.metaId = meta.ownId
            dataDb.profileId = profile.ownId
            return eventDao.insertData(dataDb)
        } else {
            return 0L
        }
    }

    /**
     * Stores the crash row first because its generated id is the foreign key for every throwable
     * and thread snapshot row written afterwards; returns 0 and writes nothing when meta or
     * profile is missing.
     */
    override fun addNewCrash(crash: CrashEvent): Long {
        val crashDb = CrashToDbConverter.convertToDb(crash)
        val meta = metaProfileDao.getLastMeta()
        val profile = metaProfileDao.getLastProfile()

        if (meta != null && profile != null) {
            crashDb.metaId = meta.ownId
            crashDb.profileId = profile.ownId

            val crashId = crashDao.insertCrash(crashDb)
            var throwable: ClickstreamThrowable? = crash.throwable
            //save Clickstream Throwable
            var depth = 0

            // Walks the cause chain and gives each link its depth: a throwable A caused by B
            // caused by C is stored as A at 0, B at 1 and C at 2, all under the same crashId, so
            // the chain can be rebuilt in order.
            while (throwable != null) {
                insertClickstreamThrowableWithStackTrace(throwable, crashId, depth)
                throwable = throwable.cause
                depth++
            }
            //save Thread Snapshot
            val threadDump = crash.threadsDump
            // A crash without a thread dump still keeps its crash and throwable rows.
            if (threadDump != null) {
                threadDump.forEach {
                    insertThreadSnapshotWithStackTrace(it, crashId)
                }
            }
            return crashId
        } else {
            return 0L
        }
    }

    /**
     * Same linking rule as addNewData: the network record is only inserted when both a meta and a
     * profile row exist, otherwise 0 is returned.
     */
    override fun addNewNetworkPerfmonData(perfmonNetworkEvent: PerfmonNetworkEvent): Long {
        val performNetworkDataDb = PerfmonNetworkDbConverter.convert(perfmonNetworkEvent)
        val meta = metaProfileDao.getLastMeta()
        val profile = metaProfileDao.getLastProfile()

        if (meta != null && profile != null) {
            performNetworkDataDb.metaId = meta.ownId
            performNetworkDataDb.profileId = profile.ownId
            return perfmonDao.insertNetworkData(performNetworkDataDb)
        } else {
            return 0L
        }
    }

    /**
     * Inserts the timing event before its points, because each point needs the event's generated
     * id.
     */
    override fun addNewTimingEvent(timingEvent: TimingEvent): Long {
        val timingEventDb = TimingEventDBConverter.convert(timingEvent)
        val meta = metaProfileDao.getLastMeta()
        val profile = metaProfileDao.getLastProfile()

        if (meta != null && profile != null) {
            timingEventDb.metaId = meta.ownId
            timingEventDb.profileId = profile.ownId
            val timingSyntheticId = perfmonDao.insertTimingEvent(timingEventDb)

            // Mutates the caller's point objects: each gets the parent id before conversion, so
            // the stored row links to the event, and then receives its own generated id from the
            // insert.
            timingEvent.points.forEach {
                it.timingEventSyntheticId = timingSyntheticId
                it.syntheticId = perfmonDao.insertTimingPoint(TimingPointDBConverter.convert(it))
            }

            return timingSyntheticId

        } else {
            return 0L
        }
    }

    /**
     * The throwable row must be inserted before its stack frames, because the id it returns is
     * stored in throwable.dataBaseId and used as the owner id of every frame row.
     */
    private fun insertClickstreamThrowableWithStackTrace(
        throwable: ClickstreamThrowable,
        crashId: Long,
        nestedOrder: Int
    ) {
        throwable.dataBaseId = crashDao.insertClickstreamThrowable(
            ClickstreamThrowableDBConverter.convert(
                throwable,
                crashId,
                nestedOrder
            )
        )
        crashDao.insertStackTraceElementToThrowable(
            ClickstreamThrowableDBConverter.convertStackTraceToThrowable(
                throwable.stackTrace,
                throwable.dataBaseId
            )
        )
    }

    /**
     * Same two-step order as throwables: the snapshot id returned by the first insert owns the
     * stack frame rows written by the second.
     */
    private fun insertThreadSnapshotWithStackTrace(threadDump: ThreadSnapshot, crashId: Long) {
        val theadSnapshotId = crashDao.insertThreadSnapshot(
            ThreadSnapshotDBConverter.convert(
                threadDump,
                crashId
            )
        )
        crashDao.insertStackTraceElementToThreadSnapshot(
            ThreadSnapshotDBConverter.convertStackTraceToThreadSnapshot(
                threadDump.stackTrace,
                theadSnapshotId
            )
        )
    }

    //Events API
    override fun markDataAsSending(ids: List<Long>) {
        // An empty id list skips the DAO call entirely; the same guard is used by every list-based
        // mark and remove method below.
        if (ids.isNotEmpty()) {
            eventDao.markDataIsSending(ids)
        }
    }

    override fun markDataAsNotSending(ids: List<Long>) {
        if (ids.isNotEmpty()) {
            eventDao.markDataIsNotSending(ids)
        }
    }

    //Crash API
    override fun markCrashAsSending(id: Long) {
        // Crashes are handled one at a time, so this takes a single id and has no emptiness guard.
        crashDao.markCrashIsSending(id)
    }

    override fun markCrashAsNotSending(id: Long) {
        crashDao.markCrashIsNotSending(id)
    }

    //Perfmon API
    override fun markPerfmonNetworkAsSending(networkIds: List<Long>) {
        if (networkIds.isNotEmpty()) {
            perfmonDao.markNetworksIsSending(networkIds)
        }
    }

    override fun markPerfmonNetworkAsNotSending(networkIds: List<Long>) {
        if (networkIds.isNotEmpty()) {
            perfmonDao.markNetworksIsNotSending(networkIds)
        }
    }

    override fun markTimingEventsAsSending(timingEventIds: List<Long>) {
        if (timingEventIds.isNotEmpty()) {
            perfmonDao.markTimingEventsIsSending(timingEventIds)
        }
    }

    override fun markTimingEventsAsNotSending(timingEventIds: List<Long>) {
        if (timingEventIds.isNotEmpty()) {
            perfmonDao.markTimingEventsIsNotSending(timingEventIds)
        }
    }

    //DataBase Removing
    override fun removeData(ids: List<Long>) {
        if (ids.isNotEmpty()) {
            eventDao.removeData(ids)
        }

    }

    override fun removeCrash(id: Long) {
        crashDao.removeCrashById(id)
    }

    override fun removePerfmonNetwork(networkIds: List<Long>) {
        if (networkIds.isNotEmpty()) {
            perfmonDao.removeNetworks(networkIds)
        }
    }

    override fun removeTimingEvents(timingEventIds: List<Long>) {
        if (timingEventIds.isNotEmpty()) {
            perfmonDao.removeTimingEventsById(timingEventIds)
        }
    }

    /**
     * Clean and insert run under this instance's lock, so two concurrent syncMeta calls cannot
     * interleave. Only syncMeta and syncProfile are synchronized, so the reads in the add and get
     * methods do not take this lock.
     */
    @Synchronized
    override fun syncMeta(newMeta: ClickstreamMeta) {
        metaProfileDao.cleanMeta()
        metaProfileDao.insertMeta(AnalyticsMetaDBConverter.convertToDb(newMeta))
    }

    @Synchronized
    override fun syncProfile(newProfile: ClickstreamProfile) {
        metaProfileDao.cleanProfile()
        metaProfileDao.insertProfile(AnalyticsProfileDBConverter.convertToDb(newProfile))
    }

    /**
     * Only returns rows tied to the current latest meta and profile, up to maxDataCount; returns
     * null when either is missing or no matching rows are found.
     */
    override fun getLastStoredBean(maxDataCount: Int): EventRequestBean? {
        val metaLastDB = metaProfileDao.getLastMeta()
        val profileLastDB = metaProfileDao.getLastProfile()

        if (metaLastDB != null && profileLastDB != null) {
            val notSendingData =
                eventDao.getDataByMetaProfile(
                    metaId = metaLastDB.ownId,
                    profileId = profileLastDB.ownId,
                    limit = maxDataCount
                )
            if (!notSendingData.isNullOrEmpty()) {
                return EventRequestBean(
                    AnalyticsMetaDBConverter.reverse(metaLastDB),
                    AnalyticsProfileDBConverter.reverse(profileLastDB),
                    AnalyticsDataDBEntityConverter.reverseList(notSendingData)
                )
            }
        }
        return null
    }

    /**
     * Fetches rows of the current meta and profile whose ids are not in excludeIds, for example
     * rows left out of batches already being sent. Returns null, never an empty list, when nothing
     * matches.
     */
    override fun getLostAnalyticsData(
        excludeIds: List<Long>,
        maxDataCount: Int
    ): List<AnalyticsData>? {
        val metaLastDB = metaProfileDao.getLastMeta()?.ownId
        val profileLastDB = metaProfileDao.getLastProfile()?.ownId

        if (metaLastDB != null && profileLastDB != null) {
            val lostData =
                eventDao.getDataByMetaProfileAndNotId(
                    excludeIds = excludeIds,
                    metaId = metaLastDB,
                    profileId = profileLastDB,
                    limit = maxDataCount
                )
            if (!lostData.isNullOrEmpty()) {
                return AnalyticsDataDBEntityConverter.reverseList(lostData)
            }
        }
        return null
    }

    /**
     * Network counterpart of getLostAnalyticsData, with the same exclusion, limit and
     * null-on-empty rules.
     */
    override fun getLostPerformNetworkData(
        excludeIds: List<Long>,
        maxDataCount: Int
    ): List<PerfmonNetworkEvent>? {
        val metaLastDB = metaProfileDao.getLastMeta()?.ownId
        val profileLastDB = metaProfileDao.getLastProfile()?.ownId
        if (metaLastDB != null && profileLastDB != null) {
            val lostData =
                perfmonDao.getNetworkByMetaProfileAndNotId(
                    excludeIds = excludeIds,
                    metaId = metaLastDB,
                    profileId = profileLastDB,
                    limit = maxDataCount
                )
            if (!lostData.isNullOrEmpty()) {
                return PerfmonNetworkDbConverter.reverseList(lostData)
            }
        }
        return null
    }

    /**
     * Timing points are loaded separately for each event, so every returned event carries its
     * points; returns null if the converted list is empty.
     */
    override fun getLostPerformTimingData(
        excludeIds: List<Long>,
        maxDataCount: Int
    ): List<TimingEvent>? {
        val metaLastDB = metaProfileDao.getLastMeta()?.ownId
        val profileLastDB = metaProfileDao.getLastProfile()?.ownId
        if (metaLastDB != null && profileLastDB != null) {
            val lostData =
                perfmonDao.getTimingByMetaProfileAndNotId(
                    excludeIds = excludeIds,
                    metaId = metaLastDB,
                    profileId = profileLastDB,
                    limit = maxDataCount
                )
            val result = TimingEventDBConverter.reverseList(lostData)
            result.forEach { this.fillTimingEventWithPoints(it) }
            if (result.isNotEmpty()) {
                return result
            }
        }
        return null
    }

    /**
     * Unlike getLastStoredBean, this is not limited to the latest meta and profile: the bean
     * carries the meta and profile that the first row references, applied to every row in it. If
     * either is no longer stored, null is returned even though rows exist.
     */
    override fun getStoredBean(maxDataCount: Int): EventRequestBean? {
        val notSendingData = eventDao.getDataFromOneBean(maxDataCount)

        if (!notSendingData.isNullOrEmpty()) {
            val metaDB =
                getMetaById(notSendingData[0].metaId)
            val profileDB =
                getProfileById(notSendingData[0].profileId)
            if (metaDB != null && profileDB != null) {
                return EventRequestBean(
                    AnalyticsMetaDBConverter.reverse(metaDB),
                    AnalyticsProfileDBConverter.reverse(profileDB),
                    AnalyticsDataDBEntityConverter.reverseList(notSendingData)
                )
            }
        }
        return null
    }

    /**
     * Network records take priority. Timing events only form a bean when no network batch could be
     * built, for example when network rows are empty or their meta or profile lookup fails.
     */
    override fun getPerfmonStoredBean(
        maxNetworkDataCount: Int,
        maxTimingDataCount: Int
    ): PerfmonRequestBean? {
        return getPerfmonNetworkStoredBean(maxNetworkDataCount) ?: getPerfmonTimingsStoredBean(
            maxTimingDataCount
        )
    }


    /**
     * The network batch also includes timing events that share its meta and profile, each filled
     * with its points, using the same limit as the network batch.
     */
    private fun getPerfmonNetworkStoredBean(maxDataCount: Int): PerfmonRequestBean? {
        val notSendingData = perfmonDao.getDataFromOneBeanFromNetwork(maxDataCount)

        if (!notSendingData.isNullOrEmpty()) {
            val metaDB =
                getMetaById(notSendingData[0].metaId)
            val profileDB =
                getProfileById(notSendingData[0].profileId)
            if (metaDB != null && profileDB != null) {
                // A null result from the timing query becomes an empty list, so the bean always
                // holds a non-null timings list.
                val timings = perfmonDao.getTimingByMetaProfileAndNotId(
                    excludeIds = emptyList(),
                    metaId = metaDB.ownId,
                    profileId = profileDB.ownId,
                    limit = maxDataCount
                )?.map {
                    TimingEventDBConverter.reverse(it)
                } ?: emptyList()
                timings.forEach { this.fillTimingEventWithPoints(it) }

                return PerfmonRequestBean(
                    AnalyticsMetaDBConverter.reverse(metaDB),
                    AnalyticsProfileDBConverter.reverse(profileDB),
                    PerfmonNetworkDbConverter.reverseList(notSendingData),
                    timings
                )
            }
        }
        return null
    }

    /**
     * Mirror of the network path: the batch is built from timing rows, and network rows with the
     * same meta and profile are added to it.
     */
    private fun getPerfmonTimingsStoredBean(maxDataCount: Int): PerfmonRequestBean? {
        val notSendingData = perfmonDao.getDataFromOneBeanFromTimingEvents(maxDataCount)

        if (!notSendingData.isNullOrEmpty()) {
            val metaDB =
                getMetaById(notSendingData[0].metaId)
            val profileDB =
                getProfileById(notSendingData[0].profileId)
            if (metaDB != null && profileDB != null) {
                val timings = TimingEventDBConverter.reverseList(notSendingData)
                timings.forEach { this.fillTimingEventWithPoints(it) }
                val networks = perfmonDao.getNetworkByMetaProfileAndNotId(
                    excludeIds = emptyList(),
                    metaId = metaDB.ownId,
                    profileId = profileDB.ownId,
                    limit = maxDataCount
                )
                return PerfmonRequestBean(
                    AnalyticsMetaDBConverter.reverse(metaDB),
                    AnalyticsProfileDBConverter.reverse(profileDB),
                    PerfmonNetworkDbConverter.reverseList(networks),
                    timings
                )
            }
        }
        return null
    }

    /**
     * Appends the stored points to the event's existing list instead of replacing it, so it relies
     * on syntheticId having been set when the event was read.
     */
    private fun fillTimingEventWithPoints(timingEvent: TimingEvent) {
        timingEvent.points.addAll(
            TimingPointDBConverter.reverseList(
                perfmonDao.getTimingPointsByTimingEventId(
                    timingEvent.syntheticId
                )
            )
        )
    }

    /**
     * Only the first row returned by getLastCrash is sent; its throwable chain and thread
     * snapshots are rebuilt from their own tables using the crash's ownId.
     */
    override fun getStoredCrashBean(): CrashRequestBean? {
        val crashData = crashDao.getLastCrash()

        if (!crashData.isNullOrEmpty()) {
            val metaDB =
                getMetaById(crashData[0].metaId)
            val profileDB =
                getProfileById(crashData[0].profileId)
            if (metaDB != null && profileDB != null) {
                val crashEvent = CrashToDbConverter.reverse(crashData[0])

                crashEvent.throwable = getClickstreamThrowableFromDb(crashData[0].ownId)
                crashEvent.threadsDump = getThreadSnapshotFromDb(crashData[0].ownId)
                //Add Diagnostic property after read from DB
                crashEvent.properties.addAll(
                    listOf(
                        AnalyticsProperty("restored from db", "true"),
                        AnalyticsProperty(
                            "db.throwable.stackTrace.count",
                            crashEvent.throwable?.stackTrace?.size.toString()
                        ),
                        AnalyticsProperty(
                            "db.threadsDump.count",
                            crashEvent.threadsDump?.size.toString()
                        )
                    )
                )
                return CrashRequestBean(
                    AnalyticsMetaDBConverter.reverse(metaDB),
                    AnalyticsProfileDBConverter.reverse(profileDB),
                    crashEvent
                )
            }
        }
        return null
    }


    /**
     * Returns null when no profile is stored. Otherwise only the fields whose names appear in keys
     * are copied; unknown keys are ignored, and any field not requested keeps its empty default.
     */
    override fun restoreProfileData(keys: List<String>): ClickstreamProfile? {
        val profileData = metaProfileDao.getLastProfile() ?: return null
        var deviceId = ""
        var sessionId = ""
        var hashUserLoginId = ""
        var appBuild: String = ""
        var appDistributor: String = ""
        var clientBlock: String = ""
        var appVersion: String = ""
        var applicationLanguage = ""
        var appVersionNumber: String = ""

        keys.forEach { key ->
            when (key) {
                "deviceId" -> deviceId = profileData.deviceId
                "sessionId" -> sessionId = profileData.sessionId
                "hashUserLoginId" -> hashUserLoginId = profileData.hashUserLoginId
                "appBuild" -> appBuild = profileData.appBuild
                "appDistributor" -> appDistributor = profileData.appDistributor
                "clientBlock" -> clientBlock = profileData.clientBlock
                "appVersion" -> appVersion = profileData.appVersion
                "applicationLanguage" -> applicationLanguage = profileData.applicationLanguage
                "appVersionNumber" -> appVersionNumber = profileData.appVersionNumber
            }
        }

        return ClickstreamProfile(
            deviceId = deviceId,
            sessionId = sessionId,
            hashUserLoginId = hashUserLoginId,
            appBuild = appBuild,
            appDistributor = appDistributor,
            clientBlock = clientBlock,
            appVersion = appVersion,
            applicationLanguage = applicationLanguage,
            appVersionNumber = appVersionNumber
        )
    }

    /**
     * The converter builds the cause chain from the stored rows. The loop then visits each node
     * through cause and loads its stack frames by that node's dataBaseId, so every level gets its
     * own frames.
     */
    fun getClickstreamThrowableFromDb(crashId: Long): ClickstreamThrowable? {
        val throwables = crashDao.getThrowableByCrashId(crashId)
        if (!throwables.isNullOrEmpty()) {
            val result = ClickstreamThrowableDBConverter.revers(throwables)
            var node: ClickstreamThrowable? = result
            while (node != null) {
                val ste = crashDao.getStackTraceByThrowableId(node.dataBaseId)
                node.stackTrace =
                    ClickstreamThrowableDBConverter.reversStackTraceToThrowable(ste)
                node = node.cause
            }
            return result
        }
        return null
    }

    /**
     * Snapshots with no stored frames keep whatever stack trace the converter produced, since the
     * assignment happens only for a non-empty result; returns null when the crash has no
     * snapshots.
     */
    fun getThreadSnapshotFromDb(crashId: Long): List<ThreadSnapshot>? {
        val snapshots = crashDao.getThreadSnapshotByCrashId(crashId)
        if (!snapshots.isNullOrEmpty()) {
            val result = mutableListOf<ThreadSnapshot>()
            snapshots.forEach {
                val ste = crashDao.getStackTraceByThreadSnapshotId(it.ownId)
                val snapshot = ThreadSnapshotDBConverter.revers(it)
                if (ste.isNotEmpty()) {
                    snapshot.stackTrace =
                        ThreadSnapshotDBConverter.reversStackTraceToThreadSnapshot(ste)
                }
                result.add(snapshot)
            }
            return result
        }
        return null
    }

    private fun getMetaById(id: Int): MetaDBEntity? {
        return metaProfileDao.getMetaById(id)
    }

    private fun getProfileById(id: Int): ProfileDBEntity? {
        return metaProfileDao.getProfileById(id)
    }

    /**
     * Counts event rows only; crash and perfmon rows are not included.
     */
    override fun getDatabaseSize(): Int {
        return eventDao.eventsCount
    }

    /**
     * Empties every table through the database object, including meta and profile, so later
     * inserts return 0 until meta and profile are synced again.
     */
    override fun wipeData() {
        dataBase.clearAllTables()
    }
}
