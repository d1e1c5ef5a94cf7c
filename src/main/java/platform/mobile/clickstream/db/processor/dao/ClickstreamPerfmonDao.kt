/*
 * Room DAO for perfmon network records and for timing events with their timing points, each read
 * per meta/profile pair like the event DAO. Batches come from the pair with the highest meta_id,
 * are flagged is_sending=1 while in flight, then removed or reset. markAllIsNotSending resets both
 * tables at startup, and clearOldPerfmonData trims each table on its own toward its limit. Timing
 * events own their points through timing_id, so removing timing events goes through
 * removeTimingEventsById.
 */
package platform.mobile.clickstream.db.processor.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import platform.mobile.clickstream.db.processor.entities.PerfmonNetworkDataDBEntity
import platform.mobile.clickstream.db.processor.entities.TimingEventDBEntity
import platform.mobile.clickstream.db.processor.entities.TimingPointDBEntity

@Dao
abstract class ClickstreamPerfmonDao {
    /**
     * REPLACE deletes any row that conflicts on a unique key and inserts the new one, returning
     * the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertNetworkData(networkDataDBEntity: PerfmonNetworkDataDBEntity): Long

    /**
     * Reads up to limit unsent network rows of the pair with the highest meta_id, ordered by
     * org_action_id and then network_id.
     */
    @Query(
        "SELECT * FROM sba_perfmon_network" +
            " JOIN " + "(" + SELECT_EVENTS_FROM_NETWORK_WITH_ONE_META_AND_PROFILE + ")" +
            " USING (meta_id, profile_id)" +
            " WHERE is_sending=0" +
            " ORDER BY meta_id DESC, profile_id DESC, org_action_id, network_id" +
            " LIMIT:limit"
    )
    abstract fun getDataFromOneBeanFromNetwork(limit: Int): List<PerfmonNetworkDataDBEntity>

    @Query("DELETE FROM sba_perfmon_network WHERE _id IN (:networkIds)")
    abstract fun removeNetworks(networkIds: List<Long>)

    @Query("SELECT count(*) FROM sba_perfmon_network")
    abstract fun getNetworkDataCount(): Int

    @Query("SELECT count(*) FROM sba_perfmon_timing_events")
    abstract fun getTimingDataCount(): Int

    /**
     * Picks the unsent network rows with the lowest org_action_id in the chosen pair. If that pair
     * holds fewer unsent rows than deleteCount, fewer ids come back.
     */
    @Query(
        "SELECT _id FROM sba_perfmon_network" +
            " JOIN " + "(" + SELECT_EVENTS_FROM_NETWORK_WITH_ONE_META_AND_PROFILE + ")" +
            " USING (meta_id, profile_id)" +
            " WHERE is_sending=0" +
            " ORDER BY meta_id, profile_id, is_sending, org_action_id" +
            " LIMIT:deleteCount"
    )
    abstract fun getOldNetworksId(deleteCount: Int): List<Long>

    /**
     * Works like getOldNetworksId but orders by time_start, so the earliest unsent timing events
     * of the chosen pair come first.
     */
    @Query(
        "SELECT _id FROM sba_perfmon_timing_events" +
            " JOIN " + "(" + SELECT_EVENTS_FROM_TIMING_EVENTS_WITH_ONE_META_AND_PROFILE + ")" +
            " USING (meta_id, profile_id)" +
            " WHERE is_sending=0" +
            " ORDER BY meta_id, profile_id, is_sending, time_start" +
            " LIMIT:deleteCount"
    )
    abstract fun getOldTimingsId(deleteCount: Int): List<Long>

    @Query("UPDATE sba_perfmon_network SET is_sending=1 WHERE _id IN (:networkIds)")
    abstract fun markNetworksIsSending(networkIds: List<Long>)

    @Query("UPDATE sba_perfmon_network SET is_sending=0")
    abstract fun markAllNetworkIsNotSending()

    @Query("UPDATE sba_perfmon_network SET is_sending=0 WHERE _id IN (:networkIds)")
    abstract fun markNetworksIsNotSending(networkIds: List<Long>)

    /**
     * Reads rows of one pair in _id order while skipping ids already taken, so a caller can add to
     * a batch without repeating rows.
     */
    @Query(
        "SELECT * FROM sba_perfmon_network" +
            " WHERE NOT _id IN (:excludeIds)" +
            " AND meta_id=:metaId" +
            " AND profile_id=:profileId" +
            " ORDER BY _id" +
            " LIMIT:limit"
    )
    abstract fun getNetworkByMetaProfileAndNotId(
        excludeIds: List<Long>,
        metaId: Int,
        profileId: Int,
        limit: Int
    ): List<PerfmonNetworkDataDBEntity>

    @Query(
        "SELECT * FROM sba_perfmon_timing_events" +
            " JOIN " + "(" + SELECT_EVENTS_FROM_TIMING_EVENTS_WITH_ONE_META_AND_PROFILE + ")" +
            " USING (meta_id, profile_id)" +
            " WHERE is_sending=0" +
            " ORDER BY meta_id DESC, profile_id DESC, time_start" +
            " LIMIT:limit"
    )
    abstract fun getDataFromOneBeanFromTimingEvents(limit: Int): List<TimingEventDBEntity>

    /**
     * Points are returned in _id order, which is the order they were inserted.
     */
    @Query("SELECT * FROM sba_perfmon_timing_points WHERE timing_id=:timingEventId ORDER BY _id")
    abstract fun getTimingPointsByTimingEventId(timingEventId: Long): List<TimingPointDBEntity>

    @Query("UPDATE sba_perfmon_timing_events SET is_sending=1 WHERE _id IN (:timingEventIds)")
    abstract fun markTimingEventsIsSending(timingEventIds: List<Long>)

    @Query("UPDATE sba_perfmon_timing_events SET is_sending=0")
    abstract fun markAllTimingIsNotSending()

    /**
     * Deletes the points by timing_id before the events, so removing events by id never leaves
     * their points in the table.
     */
    open fun removeTimingEventsById(timingEventIds: List<Long>) {
        removeTimingPointsByTimingEventsId(timingEventIds)
        removeTimingEvents(timingEventIds)
    }

    @Query("DELETE FROM sba_perfmon_timing_points WHERE timing_id IN (:timingEventIds)")
    protected abstract fun removeTimingPointsByTimingEventsId(timingEventIds: List<Long>)

    @Query("DELETE FROM sba_perfmon_timing_events WHERE _id IN (:timingEventIds)")
    protected abstract fun removeTimingEvents(timingEventIds: List<Long>)

    @Query(
        "SELECT * FROM sba_perfmon_timing_events" +
            " WHERE NOT _id IN (:excludeIds)" +
            " AND meta_id=:metaId" +
            " AND profile_id=:profileId" +
            " ORDER BY _id" +
            " LIMIT:limit"
    )
    abstract fun getTimingByMetaProfileAndNotId(
        excludeIds: List<Long>,
        metaId: Int,
        profileId: Int,
        limit: Int
    ): List<TimingEventDBEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTimingEvent(timingEventDBEntity: TimingEventDBEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTimingPoint(timingPointDBEntity: TimingPointDBEntity): Long

    @Query("UPDATE sba_perfmon_timing_events SET is_sending=0 WHERE _id IN (:timingEventIds)")
    abstract fun markTimingEventsIsNotSending(timingEventIds: List<Long>)

    /**
     * Resets both perfmon tables, so rows flagged by a send that never finished can be read again.
     */
    open fun markAllIsNotSending() {
        markAllNetworkIsNotSending()
        markAllTimingIsNotSending()
    }

    /**
     * Example: with maxNetworkCountInDb 500 and 650 network rows, 150 old ids are fetched and
     * removed. The timing table is checked separately against its own limit.
     */
    open fun clearOldPerfmonData(maxNetworkCountInDb: Int, maxTimingCountInDb: Int) {
        val networkDataCount = getNetworkDataCount()

        if (networkDataCount > maxNetworkCountInDb) {
            removeNetworks(
                getOldNetworksId(
                    networkDataCount - maxNetworkCountInDb
                )
            )
        }

        val timingDataCount = getTimingDataCount()

        if (timingDataCount > maxTimingCountInDb) {
            removeTimingEventsById(
                getOldTimingsId(
                    timingDataCount - maxTimingCountInDb
                )
            )
        }
    }

    private companion object {

        // Rows that belong to the newest meta/profile pair
        private const val SELECT_EVENTS_FROM_NETWORK_WITH_ONE_META_AND_PROFILE =
            "SELECT t1.* FROM sba_perfmon_network t1" +
                " JOIN " +
                " (SELECT meta_id, profile_id" +
                " FROM sba_perfmon_network" +
                " GROUP BY meta_id, profile_id " +
                " ORDER BY meta_id DESC LIMIT 1) t2" +
                " ON t1.meta_id=t2.meta_id AND t1.profile_id=t2.profile_id"
        /**
         * Same pair selection as the network query, applied to the timing events table.
         */
        private const val SELECT_EVENTS_FROM_TIMING_EVENTS_WITH_ONE_META_AND_PROFILE =
            "SELECT t1.* FROM sba_perfmon_timing_events t1" +
                " JOIN " +
                " (SELECT meta_id, profile_id" +
                " FROM sba_perfmon_timing_events" +
                " GROUP BY meta_id, profile_id " +
                " ORDER BY meta_id DESC LIMIT 1) t2" +
                " ON t1.meta_id=t2.meta_id AND t1.profile_id=t2.profile_id"
    }
}
